/*
 * Offers a static create() that wraps a ByteString in the concrete body type that
 * Request.Builder.body() accepts.
 */
package io.torronix.sicp;

import okio.ByteString;

public abstract class RequestBody {
    public static final Companion Companion = new RequestBody.Companion();

    public static RequestBody$Companion$create$1 create(ByteString content) {
        return new RequestBody$Companion$create$1(content);
    }

    public final static class Companion {
        private Companion() {
        }
    }
}
