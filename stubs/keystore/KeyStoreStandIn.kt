// Stand-in for the device's Android Keystore (the JCA provider "AndroidKeyStore" that Android installs
// in every process): one key pair per alias, kept in memory; its RSA key is always [KeyStoreStandIn.keyPair].
package keystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date

class KeyStoreStandIn : Provider(NAME, "1.0", "Android Keystore stand-in") {
	init {
		putService(object : Service(this, "KeyStore", NAME, "KeyStore", null, null) {
			override fun newInstance(constructorParameter: Any?): Any = Store()
		})
		for (algorithm in listOf("RSA", "EC")) {
			putService(object : Service(this, "KeyPairGenerator", algorithm, "KeyPairGenerator", null, null) {
				override fun newInstance(constructorParameter: Any?): Any = Generator(algorithm)
			})
		}
	}

	class Generator(private val algorithm: String) : KeyPairGeneratorSpi() {
		private var alias = ""
		override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
		override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
			alias = (params as KeyGenParameterSpec).keystoreAlias
		}
		override fun generateKeyPair(): KeyPair =
			(if (algorithm == "RSA") keyPair else KeyPairGenerator.getInstance(algorithm).generateKeyPair()).also { entries[alias] = it }
	}

	class Store : KeyStoreSpi() {
		override fun engineLoad(stream: InputStream?, password: CharArray?) {}
		override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.private
		override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.public?.let { key ->
			object : Certificate("X.509") {
				override fun getEncoded(): ByteArray = key.encoded
				override fun verify(key: PublicKey) {}
				override fun verify(key: PublicKey, sigProvider: String) {}
				override fun toString() = "stand-in certificate"
				override fun getPublicKey(): PublicKey = key
			}
		}
		override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
		override fun engineContainsAlias(alias: String) = alias in entries
		override fun engineAliases() = Collections.enumeration(entries.keys.toList())
		override fun engineSize() = entries.size
		override fun engineIsKeyEntry(alias: String) = alias in entries
		override fun engineIsCertificateEntry(alias: String) = false
		override fun engineGetCertificateChain(alias: String): Array<Certificate>? = engineGetCertificate(alias)?.let { arrayOf(it) }
		override fun engineGetCreationDate(alias: String): Date? = null
		override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
		override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
		override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
		override fun engineGetCertificateAlias(cert: Certificate): String? = null
		override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
	}

	companion object {
		const val NAME = "AndroidKeyStore"
		val keyPair: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
		val entries = mutableMapOf<String, KeyPair>()
	}
}
