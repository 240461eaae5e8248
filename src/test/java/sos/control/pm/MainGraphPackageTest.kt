/*
 * Checks install and uninstall of an APK through the main component's package commands on a
 * device-owner device. A loopback server serves a signed test APK. Shadows play the system's side:
 * they parse the written session bytes, install them into Robolectric's package manager and send
 * the success result straight to the app's sender, and they remove packages on uninstall. Each
 * test builds the component after making the app device owner and seeding its environment, then
 * checks the replies and whether the package is installed.
 */
package sos.control.pm

import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.net.Uri
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageInstaller
import org.robolectric.util.ReflectionHelpers
import sos.cc.admin.DeviceAdmin
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.app.main.reply
import sos.environment.Environment
import sos.extra.localintentsender.LocalIntentSender
import sos.cc.start.Host

/**
 * J22, J23 on a device-owner device: the package commands download a signed APK from a server on
 * this machine, check its signer against the command's and install it through Android's package
 * installer (a package signed by another key is refused), and uninstall it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [MainGraphPackageTest.SystemSession::class, MainGraphPackageTest.SystemInstaller::class])
class MainGraphPackageTest {

	/** The system's side of a session: the written APK is parsed and installed, its result goes to the sender (the host's activity manager delivers nothing) and PACKAGE_ADDED is sent. */
	@Implements(PackageInstaller.Session::class)
	class SystemSession : ShadowPackageInstaller.ShadowSession() {
		/**
		 * One buffer per session, collecting every write whatever its name or offset.
		 */
		private val written = ByteArrayOutputStream()

		@Implementation
		override fun openWrite(name: String, offsetBytes: Long, lengthBytes: Long): OutputStream = written

		@Implementation
		override fun fsync(out: OutputStream) {}

		@Implementation
		override fun commit(statusReceiver: IntentSender) {
			// Copied to a file because parsing an archive needs a path.
			val apk = File.createTempFile("session", ".apk").apply { writeBytes(written.toByteArray()); deleteOnExit() }
			// Fails here if the written bytes are not an APK.
			val info = packageManager.getPackageArchiveInfo(apk.path, 0)!!
			shadowOf(packageManager).installPackage(info)
			// The result goes to the sender before PACKAGE_ADDED is broadcast.
			deliver(statusReceiver, info.packageName)
			// The data URI is "package:" plus the name, for example "package:com.example.signage".
			RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", info.packageName, null)))
		}
	}

	/** The system's uninstall: the package goes, and the result goes to the sender. */
	@Implements(PackageInstaller::class)
	class SystemInstaller : ShadowPackageInstaller() {
		@Implementation
		override fun uninstall(packageName: String, statusReceiver: IntentSender) {
			shadowOf(packageManager).deletePackage(packageName)
			deliver(statusReceiver, packageName)
		}
	}

	/** signage.apk: com.example.signage, signed (APK signature scheme v2) by a test key whose certificate has this SHA-256. */
	private val signer = "e672c49aa6c41ce71b7f3a96dee8919ff1eccc0f4a84b081c68ef6959d091a75"
	/**
	 * Read from the test resources next to this class.
	 */
	private val apk = javaClass.getResourceAsStream("signage.apk")!!.use { it.readBytes() }
	/**
	 * Listens on loopback only, on a free port, and serves only "/signage.apk".
	 */
	private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
		createContext("/signage.apk") { exchange ->
			exchange.sendResponseHeaders(200, apk.size.toLong())
			exchange.responseBody.use { it.write(apk) }
		}
		start()
	}
	private lateinit var main: MainProcessComponentImpl

	@Before
	fun deviceOwner() {
		val application = Host.application()
		// Device owner is set before the component is built.
		shadowOf(application.getSystemService(DevicePolicyManager::class.java)).setDeviceOwner(ComponentName(application, DeviceAdmin::class.java))
		main = MainProcessComponentImpl(application)
		// The environment the main process seeds at its start.
		main.environmentManagerProvider.get().state.value = Environment()
	}

	@After
	fun stop() = server.stop(0)

	/**
	 * install(signer), for example, asks for com.example.signage with that SHA-256, fetched from
	 * "/signage.apk" on this server.
	 */
	private fun install(signatureSha256: String) = main.reply("Device.Package.InstallPackageFromUri") {
		put("packageUri", "http://localhost:${server.address.port}/signage.apk"); put("applicationType", "android")
		putJsonObject("specs") { put("packageName", "com.example.signage"); put("signatureSha256", signatureSha256) }
	}

	private fun installed() = packageManager.getPackageInfo("com.example.signage", 0)

	@Test
	fun apkSignedByTheExpectedKeyIsInstalledThenUninstalled() {
		assertEquals("Device.Package.InstallPackageFromUriSucceeded", install(signer))
		// Called only for its exception: getPackageInfo throws when the package is absent.
		installed()
		val reply = main.reply("Device.Package.UninstallPackage") { putJsonObject("specs") { put("packageName", "com.example.signage") } }
		assertEquals("Device.Package.UninstallPackageSucceeded", reply)
		assertThrows(PackageManager.NameNotFoundException::class.java) { installed() }
		// The agent itself is protected: even the device owner's uninstall is refused.
		assertEquals("Device.Package.UninstallPackageFailed", main.reply("Device.Package.UninstallPackage") { putJsonObject("specs") { put("packageName", RuntimeEnvironment.getApplication().packageName) } })
	}

	@Test
	fun apkSignedByAnotherKeyIsRefused() {
		// The SHA-256 of a fixed string as 64 lowercase hex digits, "%02x" per byte (a byte of -1
		// gives "ff"), so the form is right but the key is not the APK's.
		val other = MessageDigest.getInstance("SHA-256").digest("another key".toByteArray()).joinToString("") { "%02x".format(it) }
		assertEquals("Device.Package.InstallPackageFromUriFailed", install(other))
		assertThrows(PackageManager.NameNotFoundException::class.java) { installed() }
	}

	private companion object {
		/**
		 * Read anew at each use from the current application.
		 */
		val packageManager: PackageManager get() = RuntimeEnvironment.getApplication().packageManager

		fun deliver(statusReceiver: IntentSender, packageName: String) {
			// A success status, the package name and legacy status 1, the extras a package
			// installer result carries.
			val result = Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)
				.putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, packageName).putExtra("android.content.pm.extra.LEGACY_STATUS", 1)
			(ReflectionHelpers.getField<Any>(statusReceiver, "mTarget") as LocalIntentSender).send(0, result)
		}
	}
}
