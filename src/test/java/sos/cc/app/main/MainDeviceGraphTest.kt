package sos.cc.app.main

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sos.cc.start.Host

/** The main graph picks the volume, brightness and package installers of the device's brand. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainDeviceGraphTest {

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
		val brightness = MainProcessComponentImpl(Host.application()).deviceGraph.brightnessManagerProvider.get()
		assertEquals("PhilipsSugarcaneBrightnessManager", brightness.javaClass.simpleName)
		// Without the menu app it declines.
		assertFalse(brightness.canSetBrightness())
	}

	@Test
	fun philipsInstallsPackagesOverItsRemoteControl() = runBlocking(Dispatchers.IO) {
		ShadowBuild.setBrand("Philips")
		val installer = device.packageInstallerProvider.get()
		assertFalse(installer.canInstallPackage())
		// The remote control service's receiver of APK updates.
		shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent("php.intent.action.UPDATE_APK").setPackage("com.tpv.RemoteControlService"),
			ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.tpv.RemoteControlService"; name = "UpdateApkReceiver" } })
		assertTrue(installer.canInstallPackage())
	}
}
