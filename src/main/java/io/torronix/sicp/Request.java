/*
 * Immutable request made from a Builder: the address is required and the body is optional and may
 * be null.
 */
package io.torronix.sicp;

import java.net.InetSocketAddress;

public final class Request {
    public final InetSocketAddress address;
    public final RequestBody$Companion$create$1 body;

    public Request(Builder builder) {
        InetSocketAddress address = builder.address;
        // Fails when address() was never called or was given null, so no Request exists without an
        // address.
        if (address == null) {
            throw new IllegalStateException("address == null");
        }
        this.address = address;
        this.body = builder.body;

    }

    @Override
    public String toString() {
        return "Request(address=" + this.address + ", body=" + this.body + ")";
    }

    /**
     * Mutable and reusable: each build() copies the current address and body into a new Request,
     * so later setter calls do not change Requests already built.
     */
    public final static class Builder {
        public InetSocketAddress address;
        public RequestBody$Companion$create$1 body;

        public Builder address(InetSocketAddress address) {
            this.address = address;
            return this;
        }

        public Builder body(RequestBody$Companion$create$1 body) {
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
