/*
 * Exchange codec for the Philips protocol that pairs the checksumming sink and source through
 * shared fields. The sink fills buffer with the outgoing frame and records requestCode and
 * requestParam. The source reads those two to fake a reply on timeout, and reportedContentLength
 * reads them to choose its result. createRequestBody must run before any body bytes are written,
 * so the length byte leads the frame and counts as byte 1.
 */
package io.torronix.vendor.philips.sicp.client;

import android.util.Log;
import io.torronix.sicp.connection.BaseExchangeCodec;
import io.torronix.sicp.socket.SocketConnection;

import java.net.ProtocolException;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.RealBufferedSink;
import okio.Sink;
import okio.Source;

import timber.log.Timber;
import timber.log.Tree;

import unnamed.Preconditions2;

public final class PhilipsExchangeCodec extends BaseExchangeCodec {
    public final boolean syntheticNavEnabled = true;
    public final Tree logger = Timber.INSTANCE.tagged("PhilipsExchangeCodec");

    /**
     * -1 means not yet seen; the sink overwrites these with the signed byte values of request
     * bytes 2 and 3.
     */
    public int requestCode = -1;
    public int requestParam = -1;
    public final Buffer buffer = new Buffer();

    public PhilipsExchangeCodec(SocketConnection socketConnection, BufferedSource source, BufferedSink sink) {
        super(socketConnection);
        // Field initializers run before this body, so buffer and logger already exist when the
        // sink and source receive them.
        this.sink = new PhilipsExchangeCodec$sink$1(this, sink, buffer);
        this.source = new PhilipsExchangeCodec$source$1(source, this);
    }

    public final PhilipsExchangeCodec$sink$1 sink;

    @Override
    public Sink createRequestBody(long contentLength) {
        if (contentLength >= 0L) {
            // The length byte also counts the two bytes that follow it.
            RealBufferedSink bufferedSink = (RealBufferedSink) Okio.buffer(sink);
            // The cast binds before the addition, and writeByte keeps the low 8 bits, so a 3-byte
            // body writes 5. That value matches the frame size: length byte, body and closing
            // checksum. emit pushes the byte into the sink now, so it is checksummed and counted
            // before the body arrives.
            bufferedSink.writeByte((int) contentLength + 2);
            bufferedSink.emit();

            if (logger.isLoggable(Log.VERBOSE, null)) {
                logger.rawLog(Log.VERBOSE, null, null, "Wrote content length " + (contentLength + 2L) + " to buffer.");
            }
            // Returns the raw sink; the temporary buffered wrapper holds nothing after emit and is
            // dropped.
            return sink;

        } else {
            Preconditions2.failRequirement("contentLength < 0");
            return null;
        }
    }

    public final PhilipsExchangeCodec$source$1 source;

    @Override
    public Source openResponseBodySource() {
        return source;
    }

    @Override
    public long reportedContentLength() {
        if (requestCode == -1 || requestParam == -1) {
            throw sneakyThrow(new ProtocolException("Request not finished yet."));
        }

        // For example, code 0x05 with parameter 0 gives -1, while parameter 1, or code 0, gives 0.
        if (requestCode == 0 || requestParam != 0) {
            return 0L;
        } else {
            return -1L;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
