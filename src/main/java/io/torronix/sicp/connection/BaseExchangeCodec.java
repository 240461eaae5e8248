/*
 * Abstract codec base whose getContentLength always answers -1, leaving openSource and openSink to
 * each subclass.
 */
package io.torronix.sicp.connection;

import io.torronix.sicp.socket.SocketConnection;

public abstract class BaseExchangeCodec implements ExchangeCodec {

    public BaseExchangeCodec(SocketConnection connection) {
    }

    @Override
    public long getContentLength() {
        return -1;
    }

}
