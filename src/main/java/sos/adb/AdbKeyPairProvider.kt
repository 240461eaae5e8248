/*
 * Handed together with each socket to Authenticator.Factory.create, which builds that socket's
 * authenticator from it.
 */
package sos.adb

import java.security.KeyPair

/**
 * Supplies the RSA key pairs that the client signs ADB AUTH tokens with, first one preferred.
 */
interface AdbKeyPairProvider {
    fun getKeyPairs(): List<KeyPair>
}
