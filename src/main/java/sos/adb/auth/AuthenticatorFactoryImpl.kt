/*
 * Builds a fresh authenticator for every socket. The socket itself is not passed on; only the key
 * source and the public-key flag reach the authenticator.
 */
package sos.adb.auth

import sos.adb.AdbKeyPairProvider
import sos.adb.AdbSocket
import sos.adb.Authenticator

/**
 * Creates a [DefaultAdbSocketAuthenticator] per socket; [allowPublicKeyAuth] decides whether an
 * unknown key may be offered to the device for the user to accept.
 */
class AuthenticatorFactoryImpl(private val allowPublicKeyAuth: Boolean) : Authenticator.Factory {
    override fun create(socket: AdbSocket, keyPairProvider: AdbKeyPairProvider): Authenticator =
        DefaultAdbSocketAuthenticator(keyPairProvider, allowPublicKeyAuth)
}
