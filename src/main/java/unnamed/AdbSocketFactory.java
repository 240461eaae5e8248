/*
 * Builds ADB sockets for a client in one of two ways, chosen by variant. Variant 0 wraps the
 * caller's listener in connector, authenticator and TLS-support layers, each built from the
 * client's key pair provider and authenticator factory. It then hands that chain to the client's
 * own socket factory. Any other variant creates a RealAdbSocket directly and attaches it to the
 * client before returning it.
 */
package unnamed;

import java.net.URI;

import sos.adb.AdbClient;
import sos.adb.AdbKeyPairProvider;
import sos.adb.AdbSocket;
import sos.adb.AdbSocketListener;
import sos.adb.Authenticator;
import sos.adb.socket.AdbSocketAuthenticator;
import sos.adb.socket.AdbSocketConnector;
import sos.adb.socket.AdbSocketTlsSupport;
import sos.adb.socket.RealAdbSocket;
import sos.extra.adb.manager.CoroutineAdbStreamFactoryManager$job$1$1$2$listener$1;

public final class AdbSocketFactory
        implements AdbSocket.Factory {

    /**
     * 0 selects the layered-listener path; every other value opens a RealAdbSocket directly.
     */
    public final int variant;
    public final AdbClient client;

    public AdbSocketFactory(
            AdbClient adbClient, int i) {
        this.variant = i;
        this.client = adbClient;
    }

    @Override // sos.adb.AdbSocket.Factory
    public final AdbSocket openSocket(
            URI uri,
            AdbSocketListener adbSocketListener) {
        switch (variant) {
            case 0:
                // Variant 0 requires the listener to be an instance of the manager listener class
                // cast here; any other listener type fails with ClassCastException.
                AdbSocketConnector connector = new AdbSocketConnector(
                        (CoroutineAdbStreamFactoryManager$job$1$1$2$listener$1) adbSocketListener);
                AdbClient adbClient = this.client;
                AdbKeyPairProvider adbKeyPairProvider = adbClient.keyPairProvider;
                Authenticator.Factory factory = adbClient.authenticatorFactory;
                AdbSocketAuthenticator adbSocketAuthenticator =
                        new AdbSocketAuthenticator(
                                connector,
                                factory,
                                adbKeyPairProvider);
                // Each layer wraps the previous one, so the TLS layer is outermost and is the
                // listener the client's socket factory receives.
                AdbSocketTlsSupport adbSocketTlsSupport =
                        new AdbSocketTlsSupport(
                                adbSocketAuthenticator,
                                adbKeyPairProvider);
                return this.client.socketFactory.openSocket(uri, adbSocketTlsSupport);
            default:
                RealAdbSocket realAdbSocket = new RealAdbSocket(uri, adbSocketListener);
                realAdbSocket.attach(this.client);
                return realAdbSocket;
        }
    }
}
