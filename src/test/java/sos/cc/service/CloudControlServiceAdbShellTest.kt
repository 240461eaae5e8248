package sos.cc.service

import adbd.StandInAdbd
import android.app.Application
import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.os.Parcel
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import java.io.IOException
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
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemProperties
import kotlinx.coroutines.runBlocking
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.app.main.MainProcessComponentImpl

/**
 * J75 in the main process: the start-up list's self-ADB step connects the main graph's self-ADB (its
 * ADB manager and the Keystore's key) to this device's adbd (the stand-in); the service binder's ADB
 * shell and the main graph's runner then run over it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [CloudControlServiceAdbShellTest.AdbdControlSocket::class]) // the agent's own Application is attached below, never started
class CloudControlServiceAdbShellTest {
	private val adbd = StandInAdbd(0)

	@After
	fun tearDown() {
		adbd.close()
		Security.removeProvider(KeyStoreStandIn.NAME)
	}

	@Test
	fun hasAdbShellOnceSelfAdbConnects() {
		Security.addProvider(KeyStoreStandIn())
		adbd.authorizedKeys += KeyStoreStandIn.keyPair.public
		val host = RuntimeEnvironment.getApplication()
		Settings.Global.putString(host.contentResolver, Settings.Global.ADB_ENABLED, "1")
		ShadowSystemProperties.override("service.adb.tcp.port", "${adbd.port()}")
		val application = SosApplication2()
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", host.baseContext)
		val main = MainProcessComponentImpl(application)
		val graph = CloudControlServiceGraph(main)
		val owner = object : LifecycleOwner {
			override val lifecycle = LifecycleRegistry(this)
		}
		val manager = graph.delegateFactory.create(owner.lifecycleScope).binder.asBinder()
		assertEquals(0, hasAdbShell(manager))

		// The start-up list's self-ADB step switches it on.
		val agenda = main.unattendedAgendasFactory.get().filterIsInstance<sos.agenda.cc.adb.EnableSelfAdbAgenda_Factory>().single().get()
		assertEquals(true, runBlocking { agenda.isEligible(android.os.Bundle.EMPTY) && agenda.perform(android.os.Bundle.EMPTY) })
		val deadline = System.currentTimeMillis() + 10_000
		while (hasAdbShell(manager) == 0 && System.currentTimeMillis() < deadline) {
			ShadowLooper.idleMainLooper()
			Thread.sleep(20)
		}
		assertEquals(1, hasAdbShell(manager))
		// The main graph's runner (no root shell here) runs commands over the same self-ADB: output, errors and exit status apart.
		val process = main.deviceGraph.runnerProvider.get().execute("echo over adb; echo oops >&2; exit 3")
		assertEquals("over adb\n", process.inputStream.reader().readText())
		assertEquals("oops\n", process.errorStream.reader().readText())
		assertEquals(3, process.waitFor())
		main.serviceGraph.selfAdbStreamFactoryManager.get().factoryManager.enabled.value = false
	}

	private fun hasAdbShell(manager: android.os.IBinder): Int {
		val data = Parcel.obtain()
		val reply = Parcel.obtain()
		data.writeInterfaceToken(ICloudControlManager.DESCRIPTOR)
		manager.transact(HAS_ADB_SHELL, data, reply, 0)
		reply.readException()
		return reply.readInt()
	}

	/** The device's adbd control socket (/dev/socket/adbd): there, as this test's adbd runs. */
	@Implements(LocalSocket::class)
	class AdbdControlSocket {
		@Implementation
		fun connect(endpoint: LocalSocketAddress) {
			if (endpoint.name != "adbd") throw IOException("No such file or directory")
		}

		@Implementation
		fun close() {}
	}

	/** The device's Android Keystore: one RSA key per alias, kept in memory. */
	class KeyStoreStandIn : Provider(NAME, "1.0", "Android Keystore stand-in") {
		init {
			putService(object : Service(this, "KeyStore", NAME, "KeyStore", null, null) {
				override fun newInstance(constructorParameter: Any?): Any = Store()
			})
			putService(object : Service(this, "KeyPairGenerator", "RSA", "KeyPairGenerator", null, null) {
				override fun newInstance(constructorParameter: Any?): Any = Generator()
			})
		}

		class Generator : KeyPairGeneratorSpi() {
			private var alias = ""
			override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
			override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
				alias = (params as KeyGenParameterSpec).keystoreAlias
			}
			override fun generateKeyPair(): KeyPair = keyPair.also { entries[alias] = it }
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

	private companion object {
		const val HAS_ADB_SHELL = 49
	}
}
