/*
 * Response-side source that reads one checksummed frame. The first read takes a single length
 * byte. Later reads fetch body bytes through the superclass, whose intercept hook XORs them into
 * the checksum, until all but the last byte of the frame are in. That last byte is then read and
 * compared with the XOR taken before it, and the body is handed out without it. If the length byte
 * times out and synthetic replies are enabled, a four-byte reply is returned instead, built from
 * the request code and parameter recorded by the codec's sink.
 */
package io.torronix.vendor.philips.sicp.client;

import android.util.Log;
import io.torronix.sicp.okio.InterceptingSource;

import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import timber.log.Tree;

import unnamed.SessionComponentAdapter;

public final class PhilipsExchangeCodec$source$1 extends InterceptingSource {
    public final Buffer buffer;
    public byte checksum;
    public boolean exhausted;
    public boolean headerRead;
    public long totalRead;
    public boolean closed;
    /**
     * Size of the whole frame, counting the length byte itself and the trailing checksum.
     */
    public long contentLength;
    public final PhilipsExchangeCodec codec;

    public PhilipsExchangeCodec$source$1(BufferedSource delegate, PhilipsExchangeCodec codec) {
        super(delegate);

        this.buffer = new Buffer();
        this.codec = codec;
    }

    /**
     * XORs every reply byte read, from the length byte on, into the checksum.
     */
    @Override
    protected void intercept(byte b) {
        checksum ^= b;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        try {
            Tree logger = codec.logger;

            if (closed) {
                SessionComponentAdapter.failCheck("closed");
                return 0L;
            }

            if (exhausted) {
                return -1L;
            }

            if (!headerRead) {
                headerRead = true;

                try {
                    // The delegate throws the timeout undeclared; this makes it catchable.
                    if (false) {
                        throw (SocketTimeoutException) null;
                    }

                    if (logger.isLoggable(Log.VERBOSE, null)) {
                        logger.rawLog(Log.VERBOSE, null, null, "Reading raw response content length...");
                    }

                    long read = super.read(buffer, 1L);

                    // readByte consumes the length byte from the local buffer, so it never reaches
                    // the caller. Being a signed byte, a value above 127 comes out negative.
                    contentLength = buffer.readByte();
                    if (logger.isLoggable(Log.VERBOSE, null)) {
                        logger.rawLog(Log.VERBOSE, null, null, "Raw response content length is " + contentLength);
                    }
                    // Counts the length byte, so totalRead starts at 1 for the body reads.
                    totalRead += read;
                } catch (SocketTimeoutException e) {
                    if (!codec.syntheticNavEnabled) {
                        throw e;
                    }

                    // Set first so that the read after the synthetic reply returns -1.
                    exhausted = true;
                    if (logger.isLoggable(Log.VERBOSE, null)) {
                        logger.rawLog(Log.VERBOSE, null, null, "Timed out. Will return synthetic NAV response...");
                    }

                    // The synthetic reply needs both values the sink records from request bytes 2
                    // and 3; before those are written there is nothing to echo.
                    if (codec.requestCode != -1 && codec.requestParam != -1) {
                        byte[] bytes = new byte[]{(byte) codec.requestCode, (byte) codec.requestParam, 0, 24};
                        byte[] response = Arrays.copyOf(bytes, 4);
                        sink.write(new ByteString(response));
                        return response.length;
                    }

                    throw new ProtocolException("Request not finished yet.");
                }
            }

            // Leaves the checksum byte unread. With contentLength 5 and totalRead 1 this asks for
            // at most 3 bytes; after those, totalRead is 4, which equals contentLength - 1 and
            // triggers the checksum step.
            long toRead = Math.min(byteCount, contentLength - totalRead - 1L);
            if (logger.isLoggable(Log.VERBOSE, null)) {
                logger.rawLog(Log.VERBOSE, null, null, "Will read " + toRead + " bytes...");
            }

            long read = super.read(buffer, toRead);
            if (logger.isLoggable(Log.VERBOSE, null)) {
                logger.rawLog(Log.VERBOSE, null, null, "Read " + read + " bytes.");
            }

            totalRead += read;

            if (totalRead == contentLength - 1L) {
                // Captured before the checksum byte is read, so that byte cannot alter the value
                // it is compared with.
                byte expected = checksum;
                super.read(buffer, 1L);

                byte actual = buffer.getByte(buffer.d - 1L);
                if (expected != actual) {
                    throw new ProtocolException("Checksum mismatch.");
                }

                exhausted = true;
                // Hands over everything buffered except the final checksum byte.
                long result = buffer.read(sink, buffer.d - 1L);
                buffer.a();

                return result;
            } else {
                // Not yet at the checksum, so this passes on what is buffered, up to byteCount.
                return buffer.read(sink, byteCount);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void close() {
        // Repeated close calls return here, so the delegate is closed only once by this source.
        if (closed) {
            return;
        }

        closed = true;
        super.close();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
