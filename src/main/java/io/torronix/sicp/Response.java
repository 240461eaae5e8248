/*
 * Pairs the Request that produced it with an optional body. The request is required, and closing
 * the response closes its body.
 */
package io.torronix.sicp;

import java.io.Closeable;

public final class Response implements Closeable {
    public final Request request;
    public final ResponseBody$Companion$create$1 body;

    public Response(Builder builder) {
        Request request = builder.request;
        if (request == null) {
            throw new IllegalStateException("request == null");
        }
        this.request = request;
        this.body = builder.body;
    }

    @Override
    public void close() {
        ResponseBody body = this.body;
        // Closing a response that has no body is an error here rather than a no-op.
        if (body == null) {
            throw new IllegalStateException("response is not eligible for a body and must not be closed");
        }
        body.close();
    }

    @Override
    public String toString() {
        return "Response(request=" + this.request + ", body=" + this.body + ")";
    }

    /**
     * Filled by assigning its public fields, then passed to new Response(builder).
     */
    public final static class Builder {
        public Request request;
        public ResponseBody$Companion$create$1 body;
    }
}
