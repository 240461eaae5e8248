/*
 * Wraps a fixed ByteString as a request body whose length is its byte count, so the codec sink
 * opens with a known size.
 */
package io.torronix.sicp;

import java.io.IOException;

import okio.BufferedSink;
import okio.ByteString;

/**
 * A request body holding fixed bytes.
 */
public final class RequestBody$Companion$create$1 extends RequestBody {
    public final ByteString content;

    public RequestBody$Companion$create$1(ByteString content) {
        this.content = content;
    }

    public long contentLength() {
        return content.size();
    }

    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content);
    }

    /**
     * Shows the content as ByteString renders it.
     */
    @Override
    public String toString() {
        return content.toString();
    }
}
