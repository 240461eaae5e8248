package sos.cc.injection

import java.lang.reflect.Proxy
import javax.inject.Provider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import sos.control.volume.VolumeManager

@RunWith(RobolectricTestRunner::class)
class WhitelabelAudioModuleTest {

	@Test
	fun panasonicBrandGetsThePanasonicVolumeManager() {
		val managers = List(8) {
			Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VolumeManager::class.java)) { _, _, _ -> null }
		}
		val p = managers.map { m -> Provider<Any> { m } }
		ShadowBuild.setBrand("Panasonic")
		ShadowBuild.setModel("TH-55")
		assertSame(managers[3], WhitelabelAudioModule_VolumeManagerFactory.createVolumeManager(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7]))
	}
}
