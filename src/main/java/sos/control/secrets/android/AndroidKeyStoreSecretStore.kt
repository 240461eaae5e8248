package sos.control.secrets.android

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import sos.control.secrets.SecretStore

/**
 * Keeps the key pair under [alias] in the platform's "AndroidKeyStore".
 */
class AndroidKeyStoreSecretStore(private val alias: String = "sos") : SecretStore {

    /** Null until the store has been read; then the pair held, or [NONE]. */
    private val current = MutableStateFlow<Any?>(null)

    private fun keyStore(): KeyStore = KeyStore.getInstance(PROVIDER).apply { load(null) }

    override suspend fun isSupported(): Boolean = withContext(Dispatchers.IO) {
        runCatching { keyStore() }.isSuccess
    }

    private fun read(): KeyPair? {
        val store = keyStore()
        val key = store.getKey(alias, null) as? PrivateKey ?: return null
        return KeyPair(store.getCertificate(alias).publicKey, key)
    }

    override fun observeKeyPair(): Flow<KeyPair?> = flow {
        if (current.value == null) current.compareAndSet(null, withContext(Dispatchers.IO) { read() } ?: NONE)
        emitAll(current.filterNotNull().map { it as? KeyPair })
    }

    override suspend fun generateKeyPair(): KeyPair = withContext(Dispatchers.IO) {
        val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, PROVIDER)
        generator.initialize(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build()
        )
        generator.generateKeyPair().also { current.value = it }
    }

    private companion object {
        const val PROVIDER = "AndroidKeyStore"
        val NONE = Any()
    }
}
