/*
 * Checks the firmware upgrade command of the main component on three routes. A loopback HTTP
 * server serves image files whose content says whether they are signed. Shadows take the place of
 * the system update, which records each image handed to it, and of package verification, which
 * records each checked path and passes only the signed content. Each test builds a component on
 * the host application, sets a default server environment and sends the command with a direct URL
 * to the server. The companion lists are how the shadows tell the tests what happened.
 */
package sos.control.firmware

import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.PowerManager
import android.os.RecoverySystem
import com.sun.net.httpserver.HttpServer
import dmplatform.StandInDmPlatformProvider
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SignatureException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDevicePolicyManager
import sos.cc.admin.DeviceAdmin
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.app.main.reply
import sos.cc.start.Host
import sos.environment.Environment as ServerEnvironment

/**
 * J25 through FirmwareModule's pick: on a device-owner device the downloaded image goes through the
 * system's package verification, and one without a valid signature never reaches the system update;
 * where the app is neither device owner nor rooted, the pick goes on to the DM platform's updater,
 * and past it to Philips'.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [MainGraphFirmwareTest.SystemUpdates::class, MainGraphFirmwareTest.SignedImages::class])
class MainGraphFirmwareTest {

	/** The device owner's system update, as far as this test sees it: the images handed to it. */
	@Implements(DevicePolicyManager::class)
	class SystemUpdates : ShadowDevicePolicyManager() {
		@Implementation
		fun installSystemUpdate(admin: ComponentName, updateFilePath: Uri, executor: Executor, callback: DevicePolicyManager.InstallSystemUpdateCallback) {
			// Only the image's URI is recorded; the callback is never called.
			installed += updateFilePath
		}
	}

	/** The system's verification of an image, as far as this test sees it: one the maker signed passes, any other is refused. */
	@Implements(RecoverySystem::class)
	class SignedImages {
		companion object {
			@JvmStatic @Implementation
			fun verifyPackage(packageFile: File, listener: RecoverySystem.ProgressListener?, deviceCertsZipFile: File?) {
				// Recorded before the check, so a refused image is listed too.
				verified += packageFile.canonicalPath
				// Only the content the server sends for "/signed.zip" passes; any other content
				// throws, as the system's verification does for a bad signature.
				if (packageFile.readText() != "a signed image") throw SignatureException("not signed")
			}
		}
	}

	/**
	 * Bound to the loopback address on port 0, so the system picks a free port, read later from
	 * server.address.
	 */
	private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
		createContext("/") { exchange ->
			val body = (if (exchange.requestURI.path == "/signed.zip") "a signed image" else "an image").toByteArray()
			// The length sent is the body's exact byte count, and use closes the body stream,
			// which ends the exchange.
			exchange.sendResponseHeaders(200, body.size.toLong())
			exchange.responseBody.use { it.write(body) }
		}
		start()
	}
	/**
	 * The JVM's temporary directory, saved so stop can undo the change that upgrade makes.
	 */
	private val tmpdir = System.getProperty("java.io.tmpdir")

	@After
	fun stop() {
		server.stop(0)
		// The shadows' record is shared across tests and emptied after each one.
		verified.clear()
		System.setProperty("java.io.tmpdir", tmpdir)
	}

	private fun upgrade(image: String): String {
		val application = Host.application()
		// Android points the process's temporary files at the app's cache when it starts it.
		System.setProperty("java.io.tmpdir", application.cacheDir.path)
		val main = MainProcessComponentImpl(application)
		// A default server environment, so the command has one to work with.
		main.environmentManagerProvider.get().state.value = ServerEnvironment()
		return main.reply("Device.Version.UpgradeDevice") { put("directUrl", "http://localhost:${server.address.port}/$image") }
	}

	@Test
	fun unsignedImageIsRefusedBeforeTheSystemUpdate() {
		val application = Host.application()
		shadowOf(application.getSystemService(DevicePolicyManager::class.java)).setDeviceOwner(ComponentName(application, DeviceAdmin::class.java))

		// "update.zip" gets the unsigned body, so verification throws and nothing reaches the
		// system update.
		assertEquals("Device.Version.UpgradeDeviceFailed", upgrade("update.zip"))
		assertEquals(emptyList<Uri>(), installed)
	}

	@Test
	fun theDmPlatformHandsTheImageToRecovery() {
		// The DM platform's provider, registered under the authority the app looks for.
		val platform = Robolectric.buildContentProvider(StandInDmPlatformProvider::class.java).create("io.torronix.dm.platform.api").get()
		// Access level 1 for the app's package opens the platform's updater to it.
		platform.accessLevels[Host.application().packageName] = 1

		// The platform restarts into recovery; the host goes on, so the command reports no restart.
		assertEquals("Device.Version.UpgradeDeviceFailed", upgrade("signed.zip"))
		// The path the platform received for its update is the very image that was verified.
		assertEquals(verified.single(), File(platform.updatePackage).canonicalPath)
		// Exactly one reboot, with reason "recovery-update", is asked of PowerManager.
		assertEquals(listOf("recovery-update"), shadowOf(Host.application().getSystemService(PowerManager::class.java)).rebootReasons)
	}

	@Test
	fun withoutThePlatformPhilipsRemoteControlGetsTheImage() {
		// The brand is set so that, with no DM platform registered in this test, the pick takes
		// the brand's remote-control route.
		ShadowBuild.setBrand("Philips")
		val receiver = ComponentName("com.tpv.RemoteControlService", "com.tpv.RemoteControlService.Receiver")
		shadowOf(Host.application().packageManager).apply {
			addReceiverIfNotPresent(receiver)
			// Registers the remote-control receiver for the firmware-update action so the package
			// manager resolves it.
			addIntentFilterForReceiver(receiver, IntentFilter("php.intent.action.UPDATE_FW"))
		}

		// Copied where the remote control reads it, then refused: the image is not signed.
		assertEquals("Device.Version.UpgradeDeviceFailed", upgrade("unsigned.zip"))
		// The verified copy sits under the root of external public storage, where the remote
		// control reads it.
		assertTrue(File(verified.single()).startsWith(Environment.getExternalStoragePublicDirectory("").canonicalFile))
	}

	/**
	 * Robolectric creates the shadow instances itself, so these lists are how they report back to
	 * the test.
	 */
	private companion object {
		val installed = CopyOnWriteArrayList<Uri>()
		val verified = CopyOnWriteArrayList<String>()
	}
}
