package sos.cc.app.main

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sos.cc.start.Host

/** The main graph picks the volume and brightness of the device's brand. */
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
}
