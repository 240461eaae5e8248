/*
 * A client is an immutable snapshot of a Builder: the constructor copies every field, so later
 * changes to the builder do not affect a built client. RealCall reads connectTimeout, readTimeout
 * and writeTimeout from it when it opens an exchange.
 */
package io.torronix.sicp;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Shared settings for SICP calls: how to connect, which protocol and the timeouts in milliseconds.
 */
public final class SicpClient {
    public final Connector connector;
    public final Communicator communicator;
    public final CoroutineDispatcher dispatcher;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;

    public SicpClient(Builder builder) {
        // connector and communicator have no default; a missing one fails construction with
        // IllegalStateException.
        if (builder.connector == null) {
            throw new IllegalStateException("connector == null");
        }
        if (builder.communicator == null) {
            throw new IllegalStateException("communicator == null");
        }
        this.connector = builder.connector;
        this.communicator = builder.communicator;
        this.dispatcher = builder.dispatcher;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
    }

    public static final class Builder {
        public Connector connector;
        public Communicator communicator;
        /**
         * Defaults are the IO dispatcher and 10,000 ms, that is 10 seconds, per timeout; nothing
         * here range-checks them.
         */
        public CoroutineDispatcher dispatcher = Dispatchers.getIO();
        public int connectTimeout = 10_000;
        public int readTimeout = 10_000;
        public int writeTimeout = 10_000;

        /**
         * The setters write the same public fields, so either form may be used.
         */
        public void setConnector(Connector connector) {
            this.connector = connector;
        }

        public void setCommunicator(Communicator communicator) {
            this.communicator = communicator;
        }
    }
}
