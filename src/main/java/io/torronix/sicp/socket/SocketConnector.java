/*
 * Builds socket connections from one stored SocketFactory and one EndpointSemaphore.Single. Each
 * createConnection call makes a new SocketConnection, and every connection made shares those same
 * two objects.
 */
package io.torronix.sicp.socket;

import io.torronix.sicp.Connector;

import javax.net.SocketFactory;

public final class SocketConnector implements Connector {

    public final SocketFactory socketFactory;
    public final EndpointSemaphore.Single endpointSemaphore;

    public SocketConnector(SocketFactory socketFactory, EndpointSemaphore.Single endpointSemaphore) {
        this.socketFactory = socketFactory;
        this.endpointSemaphore = endpointSemaphore;
    }

    @Override
    public SocketConnection createConnection() {
        // A fresh connection per call; nothing is pooled or reused here.
        return new SocketConnection(socketFactory, endpointSemaphore);
    }
}
