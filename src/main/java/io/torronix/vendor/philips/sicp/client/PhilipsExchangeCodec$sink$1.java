/*
 * Request-side sink for the Philips exchange. Every byte written is XORed into a running checksum.
 * The second and third bytes counted since creation are stored on the codec as its request code
 * and parameter before the bytes pass on to the inherited sink. flush sends the codec's shared
 * buffer to the delegate, and close appends the checksum byte to that buffer and sends it once
 * more. The codec writes the frame's length byte through this sink first, so that byte counts as
 * byte 1 and enters the checksum.
 */
package io.torronix.vendor.philips.sicp.client;

import android.util.Log;
import io.torronix.sicp.okio.InterceptingSink;

import java.net.ProtocolException;

import kotlin.io.CloseableKt;

import okio.Buffer;
import okio.BufferedSink;

import timber.log.Timber;
import timber.log.Tree;

import unnamed.SessionComponentAdapter;
import unnamed.Preconditions2;

public final class PhilipsExchangeCodec$sink$1 extends InterceptingSink {
    /**
     * Running XOR of all bytes accepted by write; for bytes 0x04, 0x01, 0x02 it goes 0x04, 0x05,
     * 0x07.
     */
    public byte checksum;
    /**
     * Counts bytes across all write calls, so the code and parameter positions hold even when the
     * frame arrives in several writes.
     */
    public int byteIndex;
    public boolean closed;
    public boolean requestFinished;
    public final PhilipsExchangeCodec codec;
    public final BufferedSink delegate;

    public PhilipsExchangeCodec$sink$1(PhilipsExchangeCodec codec, BufferedSink delegate, Buffer buffer) {
        super(buffer);
        this.codec = codec;
        this.delegate = delegate;
    }

    @Override
    public void write(Buffer source, long byteCount) {
        try {
            if (closed) {
                SessionComponentAdapter.failCheck("closed");
                return;
            }

            if (requestFinished) {
                throw new ProtocolException("Request is already finished.");
            }

            if (byteCount < 0) {
                Preconditions2.failRequirement("byteCount < 0: " + byteCount);
                return;
            }

            long size = source.d;
            if (size < byteCount) {
                throw new IllegalArgumentException("size=" + size + " byteCount=" + byteCount);
            }

            if (byteCount == 0L) {
                return;
            }

            Buffer.UnsafeCursor cursor = this.cursor;
            if (cursor.c_2 != null) {
                Preconditions2.failCheck("already attached to a buffer");
                return;
            }

            // Attaching the cursor to source lets the loop scan its segments in place without
            // consuming them, so the same bytes remain for the write below.
            cursor.c_2 = source;
            cursor.d = false;

            try {
                int segmentSize = cursor.seek(0L);
                int count;

                // XOR every byte into the checksum; bytes 2 and 3 are the request code and parameter.
                for (long remaining = byteCount; remaining > 0L && segmentSize > 0; remaining -= count, segmentSize = cursor.next()) {
                    // Clamps each segment to what is left of byteCount: with 10 bytes in source
                    // and byteCount 4, only the first 4 are counted.
                    count = (int) Math.min(segmentSize, remaining);
                    byte[] data = cursor.y_2;

                    int start = cursor.X;
                    int end = start + count;

                    for (int i = start; i < end; i++) {
                        byte value = data[i];
                        checksum = (byte) (checksum ^ value);
                        byteIndex++;
                        if (byteIndex == 2) {
                            codec.requestCode = value;
                        } else if (byteIndex == 3) {
                            codec.requestParam = value;
                        }
                    }
                }
            } catch (Throwable e) {
                // Mirrors Kotlin's use: the cursor is closed with the failure attached, then the
                // original throwable continues.
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(cursor, e);
                }
            }

            // The cursor must be detached before the next write, whose attach check would
            // otherwise fail.
            cursor.close();
            sink.write(source, byteCount);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void flush() {
        if (closed) {
            return;
        }
        // Publishes whatever sits in the codec's buffer; after close nothing is sent.
        publish();
    }

    @Override
    public void close() {
        try {
            if (closed) {
                return;
            }
            // Marked closed before anything else, so a second close returns at once even if this
            // one throws.
            closed = true;

            if (requestFinished) {
                throw new ProtocolException("Request is already finished.");
            }

            requestFinished = true;

            // Written straight into the codec's buffer rather than through write, so the checksum
            // is not XORed into itself and becomes the last byte sent.
            codec.buffer.writeByte(checksum);

            Tree logger = codec.logger;
            if (logger.isLoggable(Log.VERBOSE, null)) {
                logger.rawLog(Log.VERBOSE, null, null, "Wrote checksum 0x" + String.format("%02X", checksum) + " to buffer.");
            }

            publish();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public void publish() {
        try {
            Buffer buffer = codec.buffer;
            Timber timber = Timber.INSTANCE;
            if (timber.isLoggable(Log.VERBOSE, null)) {
                timber.log(2, null, null, "Publishing " + buffer + "...");
            }

            // Writing to the delegate moves the bytes out of the codec's buffer, so a later
            // publish sends only newer bytes.
            delegate.write(buffer, buffer.d);
            delegate.flush();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
