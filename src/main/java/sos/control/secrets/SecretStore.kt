package sos.control.secrets

import java.security.KeyPair
import kotlinx.coroutines.flow.Flow

/**
 * Holds the device's secret key pair. Callers check [isSupported] first: where the platform has
 * no key store, the other members fail.
 */
interface SecretStore {

    suspend fun isSupported(): Boolean

    /** The stored key pair, or null while the store holds none; emits again when it changes. */
    fun observeKeyPair(): Flow<KeyPair?>

    suspend fun generateKeyPair(): KeyPair
}
