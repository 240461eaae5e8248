/*
 * Supplies a DefaultAdbSocketAuthenticator per socket, built from the given key pair provider and
 * the flag fixed at construction; the socket argument is not used.
 */
package unnamed;

import sos.adb.AdbKeyPairProvider;
import sos.adb.Authenticator;
import sos.adb.auth.DefaultAdbSocketAuthenticator;
import sos.adb.AdbSocket;

public final class DefaultAuthenticatorFactory
        implements Authenticator.Factory {

    public final boolean useDefaultAuth;

    public DefaultAuthenticatorFactory(boolean z) {
        this.useDefaultAuth = z;
    }

    @Override // sos.adb.Authenticator.Factory
    public final Authenticator create(
            AdbSocket adbSocket,
            AdbKeyPairProvider keyPairProvider) {
        // A new authenticator is created on every call, so none is shared between sockets.
        return new DefaultAdbSocketAuthenticator(
                keyPairProvider,
                this.useDefaultAuth);
    }
}
