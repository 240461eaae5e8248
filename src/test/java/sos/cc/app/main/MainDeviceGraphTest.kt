/*
 * Builds the main process component on the Robolectric application and asks the device graph's
 * providers which implementation they hand out for the brand and model set through ShadowBuild.
 * Most tests share the graph built in attach() and set the brand afterwards, so each provider's
 * get() is what reads the brand. The brightness test then drives the chosen manager with and
 * without the menu app. The install test runs an APK install on the IO dispatcher while the test
 * thread keeps turning the main looper.
 */
package sos.cc.app.main

import android.app.Application
import android.os.Looper
import com.tpv.app.tpvmenu.function.MenuPictureFun
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowEnvironment
import sos.cc.start.Host
import sos.control.brightness.fromSteps
import tpv.remotecontrol.StandInRemoteControl

/** The main graph picks the volume, brightness and package installers of the device's brand. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainDeviceGraphTest {

	/**
	 * The graph is rebuilt before every test, and Robolectric resets ShadowBuild between tests, so
	 * no brand carries over.
	 */
	private lateinit var device: MainDeviceGraph

	@Before
	fun attach() {
		val application = Host.application()
		device = MainProcessComponentImpl(application).deviceGraph
	}

	@Test
	fun sonyBraviaVolumeSwitchesBetweenTheTvAndAndroid() {
		ShadowBuild.setBrand("Sony")
		ShadowBuild.setModel("BRAVIA 4K GB")
		// Implementations are compared by simple class name, so renaming one fails these tests.
		assertEquals("SwitchingVolumeManagerImpl", device.volumeManagerProvider.get().javaClass.simpleName)
	}

	@Test
	fun otherBrandsUseAndroidsVolume() {
		ShadowBuild.setBrand("Acme")
		assertEquals("AndroidVolumeManager", device.volumeManagerProvider.get().javaClass.simpleName)
	}

	@Test
	fun panasonicUsesItsOwnBrightnessOverSicp() {
		ShadowBuild.setBrand("Panasonic")
		assertEquals("PanasonicBrightnessManager", device.brightnessManagerProvider.get().javaClass.simpleName)
	}

	@Test
	@Config(instrumentedPackages = ["sos.device"]) // its own class loader: the device's model is read once
	fun philipsSugarcaneBoardsUseTheirMenuAppsBrightness() = runBlocking {
		ShadowBuild.setBrand("PHILIPS")
		ShadowBuild.setModel("BDL3550Q")
		// This test builds a fresh graph instead of using device, after the brand and model are
		// set and under this test's own class loader.
		val brightness = MainProcessComponentImpl(Host.application()).deviceGraph.brightnessManagerProvider.get()
		assertEquals("PhilipsSugarcaneBrightnessManager", brightness.javaClass.simpleName)
		// Without the menu app it declines.
		assertFalse(brightness.canSetBrightness())
		// With it, the level goes to the menu's picture functions, smart power switched off first.
		Host.menuApp()
		assertTrue(brightness.canSetBrightness())
		// 70 steps of 100 must reach the menu as the string "70".
		brightness.setBrightness(fromSteps(70, 100))
		assertEquals("70", MenuPictureFun.brightness)
		assertEquals("off", MenuPictureFun.smartPower)
	}

	@OptIn(DelicateCoroutinesApi::class)
	@Test
	fun philipsInstallsPackagesOverItsRemoteControl() {
		ShadowBuild.setBrand("Philips")
		val installer = device.packageInstallerProvider.get()
		// Before any remote control is registered, the installer answers false.
		assertFalse(runBlocking(Dispatchers.IO) { installer.canInstallPackage() })
		// The remote control service takes the APK update and installs it.
		val remoteControl = StandInRemoteControl()
		Host.remoteControl(remoteControl)
		// Shared storage lies apart from the app's temporary files, as on a device (the host keeps both in the JVM's temporary directory).
		ShadowEnvironment.setExternalStoragePublicDirectory(Files.createTempDirectory(Path.of("target"), "storage"))
		val apk = File.createTempFile("signage", ".apk").apply { deleteOnExit(); writeBytes(MainDeviceGraphTest::class.java.getResourceAsStream("/sos/control/pm/signage.apk")!!.readBytes()) }
		// The install runs on IO in GlobalScope rather than under runBlocking, so this thread
		// stays free to idle the main looper. Awaiting it directly here would leave the broadcast
		// undelivered.
		val installed = GlobalScope.async(Dispatchers.IO) { installer.canInstallPackage() && installer.installPackage(apk).isSuccess }
		// The main looper delivers the broadcast meanwhile.
		val deadline = System.currentTimeMillis() + 10_000
		// The loop polls for at most ten seconds of wall time and idles the main looper every ten
		// milliseconds.
		while (!installed.isCompleted && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(10)
		}
		assertTrue(runBlocking { installed.await() })
		// The list must hold exactly one action, so a second broadcast to the remote control also
		// fails the test.
		assertEquals(listOf("php.intent.action.UPDATE_APK"), remoteControl.received.map { it.action })
	}
}
