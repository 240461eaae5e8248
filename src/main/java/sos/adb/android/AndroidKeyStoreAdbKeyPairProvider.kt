/*
 * Supplies one RSA key pair that is kept in the Android Keystore under a single fixed alias. It
 * creates the pair the first time it is asked. getKeyPairs first tries to read the stored pair. If
 * the stored entry is broken, it deletes it and generates a new pair. This load-or-generate step
 * holds the provider's lock, so two calls on the same provider cannot both generate. The key spec
 * used depends on the API level.
 */
package sos.adb.android

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.X509EncodedKeySpec
import sos.adb.AdbKeyPairProvider
import timber.log.Timber

/**
 * An [AdbKeyPairProvider] backed by the Android Keystore.
 */
class AndroidKeyStoreAdbKeyPairProvider(
    private val context: Context
) : AdbKeyPairProvider {
    /**
     * The result always holds exactly one pair. It is the stored pair if that could be read, and
     * otherwise a newly generated one.
     */
    override fun getKeyPairs(): List<KeyPair> {
        val keyPair = synchronized(this) {
            getOrCreateKeyPair() ?: generateKeyPair()
        }
        return listOf(keyPair)
    }

    private fun generateKeyPair(): KeyPair {
        // API 23 and later use KeyGenParameterSpec, limited to signing, with no digest, no padding
        // and no user authentication. Earlier versions use the older KeyPairGeneratorSpec, which
        // needs a Context and sets RSA with a 2048-bit key.
        val keyAlgSpec = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            KeyGenParameterSpec.Builder(KEY_STORE_ALIAS, KeyProperties.PURPOSE_SIGN)
                .setUserAuthenticationRequired(false)
                .setDigests(KeyProperties.DIGEST_NONE)
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setRandomizedEncryptionRequired(false)
                .build()
        } else {
            @Suppress("DEPRECATION")
            KeyPairGeneratorSpec.Builder(context)
                .setKeyType(KeyProperties.KEY_ALGORITHM_RSA)
                .setKeySize(2048)
                .setAlias(KEY_STORE_ALIAS)
                .build()
        }

        // The AndroidKeyStore provider stores the generated pair under KEY_STORE_ALIAS. This is
        // why a later loadKeyPair call finds it without any explicit save.
        val keyGen = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")
        keyGen.initialize(keyAlgSpec)

        return keyGen.generateKeyPair()
    }

    private fun loadKeyPair(): KeyPair? {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // The Android Keystore has to be loaded, with a null parameter, before entries can be read
        // from it.
        keyStore.load(null)

        // Returns null when there is no entry under the alias. The caller then generates a new
        // pair.
        val privateKey = keyStore.getKey(KEY_STORE_ALIAS, null) as PrivateKey? ?: return null
        val publicKey = when {
            Build.VERSION.SDK_INT == Build.VERSION_CODES.M -> {
                // On API 23 the public key is rebuilt from its encoded form.
                val pk = keyStore.getCertificate(KEY_STORE_ALIAS).publicKey
                KeyFactory.getInstance(pk.algorithm).generatePublic(X509EncodedKeySpec(pk.encoded))
            }
            else -> {
                // The public key comes from the certificate stored with the entry. If that
                // certificate is missing, getCertificate returns null and reading publicKey throws
                // NullPointerException, which getOrCreateKeyPair handles.
                keyStore.getCertificate(KEY_STORE_ALIAS).publicKey
            }
        }

        return KeyPair(publicKey, privateKey)
    }

    @Synchronized
    private fun getOrCreateKeyPair(): KeyPair? {
        // This method never creates a key. It returns the stored pair, or null when there is no
        // pair or the broken entry has been removed. Exceptions other than NullPointerException
        // reach the caller.
        return try {
            // Ensure both the public and private key can be read.
            loadKeyPair()
        } catch (e: NullPointerException) {
            Timber.e(e, "Failed to get public key from private key.")

            // Try to remove our key from the key store.
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            try {
                // If deleting the entry fails, the error is only logged. Generation then goes
                // ahead under the same alias.
                keyStore.deleteEntry(KEY_STORE_ALIAS)
            } catch (e2: KeyStoreException) {
                Timber.e(e2, "Failed to delete key.")
            }

            // Let the caller generate a new one.
            null
        }
    }

    companion object {
        /**
         * Every keystore call in this class uses this one alias, so the provider keeps only one
         * pair.
         */
        private const val KEY_STORE_ALIAS = "_sos.adb_AdbKey"
    }

    interface Factory
}
