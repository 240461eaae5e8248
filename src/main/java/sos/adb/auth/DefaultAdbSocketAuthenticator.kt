/*
 * Answers ADB authentication challenges. Each call to authenticate handles one challenge, and
 * nextKeyIndex chooses the next step. With n key pairs, calls 1 to n sign the challenge with each
 * key in turn. If allowed, call n+1 sends the first public key, call n+2 signs with the first key
 * again, and call n+3 fails. Once destroy has run, any further call fails.
 */
package sos.adb.auth

import java.net.InetAddress
import java.security.interfaces.RSAPublicKey
import javax.security.auth.DestroyFailedException
import sos.adb.AdbKeyPairProvider
import sos.adb.Authenticator
import sos.adb.crypto.AndroidPubkey
import sos.adb.protocol.AdbMessage

internal class DefaultAdbSocketAuthenticator(
    adbKeyPairProvider: AdbKeyPairProvider,
    private val allowPublicKeyAuth: Boolean
) : Authenticator {
    /**
     * Counts how many challenges have been answered. It rises only when a reply is returned, never
     * when an exception is thrown.
     */
    private var nextKeyIndex = 0
    private var destroyed = false
    /**
     * ArrayList makes a mutable copy of the pairs, so removing a key that failed leaves the
     * provider's list unchanged.
     */
    private val keyPairs = ArrayList(adbKeyPairProvider.getKeyPairs())

    override fun authenticate(message: AdbMessage): AdbMessage {
        check(!destroyed) { "destroyed" }
        check(message.arg0 == 1) { "Unexpected challenge: $message" }

        // This check comes before the step logic, so with no keys even the public-key step is
        // never reached.
        if (keyPairs.size == 0) {
            throw SecurityException("Authentication failed. No key pairs provided.")
        }

        val payload = message.payload
        val nextMessage = when {
            nextKeyIndex < keyPairs.size -> {
                try {
                    val privateKey = keyPairs[nextKeyIndex].private
                    val signed = AdbKeys.sign(privateKey, payload)
                    // 1213486401 is the "AUTH" command
                    AdbMessage(1213486401, 2, 0, signed)
                } catch (e: Exception) {
                    // Remove this key pair from the list and avoid trying to use it again.
                    keyPairs.removeAt(nextKeyIndex)
                    // The index is not advanced and the list has shrunk, so the next call tries
                    // the key that moved into this slot. Example: with keys [A, B], if A fails,
                    // the next call signs with B at index 0.
                    throw e
                }
            }
            nextKeyIndex == keyPairs.size -> {
                // When public key auth is disallowed, this throws without advancing the index.
                // Every later call therefore fails here too.
                if (!allowPublicKeyAuth) {
                    throw SecurityException("Authentication failed. Public key authentication disallowed.")
                }

                // Offer the first public key, followed by user@host.
                val publicKey = keyPairs[0].public
                // Throws ClassCastException if the first key is not an RSA key.
                val androidPubkey = AndroidPubkey.toAndroidPubkey(publicKey as RSAPublicKey)
                // The payload is the base64 of the Android-format key, a space, and then
                // user@host. The user name and host name come from the local JVM.
                val buffer = "${androidPubkey.base64()} ${System.getProperty("user.name")}@${InetAddress.getLocalHost().hostName}"
                AdbMessage(1213486401, 3, buffer)
            }
            nextKeyIndex == keyPairs.size + 1 && allowPublicKeyAuth -> {
                // Retry signing with the first key after the public key was sent.
                val privateKey = keyPairs[0].private
                val signed = AdbKeys.sign(privateKey, payload)
                AdbMessage(1213486401, 2, 0, signed)
            }
            nextKeyIndex == keyPairs.size + 2 && allowPublicKeyAuth -> {
                throw SecurityException("Authentication failed. Public key authentication timed out.")
            }
            else -> {
                throw SecurityException("Authentication failed. Exhausted key pairs.")
            }
        }
        nextKeyIndex++
        return nextMessage
    }

    override fun destroy() {
        // Zero out the reference to the private key if the Java platform supports it.
        keyPairs.forEach { keyPair ->
            try {
                // Keys that throw DestroyFailedException are skipped; the default
                // Destroyable.destroy does this.
                keyPair.private.destroy()
            } catch (e: DestroyFailedException) {
                // Ignored
            }
        }
        destroyed = true
        // Resetting the index does not allow the object to be used again, because the destroyed
        // check still fails.
        nextKeyIndex = 0
    }
}
