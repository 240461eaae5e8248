/*
 * Declares how an ADB connection answers an authentication message: authenticate takes an incoming
 * AdbMessage and returns the reply message, and destroy ends the authenticator's use; a factory
 * builds one from a socket and a key-pair provider.
 */
package sos.adb;

import java.net.UnknownHostException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import sos.adb.protocol.AdbMessage;

public interface Authenticator {

    public interface Factory {
        Authenticator create(AdbSocket socket, AdbKeyPairProvider keyPairProvider);
    }

    /**
     * The checked exceptions cover host lookup, key handling and cipher setup, so every caller
     * must handle cryptographic failures.
     */
    AdbMessage authenticate(AdbMessage message) throws UnknownHostException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
    void destroy();

    Companion COMPANION = Companion.INSTANCE;

    /**
     * Evaluated once when the interface is initialized; initialize constructs an anonymous
     * instance whose authenticate returns null, then returns true.
     */
    boolean initialized = initialize();

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    static boolean initialize() {
        new Authenticator() {
            @Override
            public final AdbMessage authenticate(AdbMessage message) {
                return null;
            }

            @Override
            public final void destroy() {
            }
        };
        return true;
    }
}
