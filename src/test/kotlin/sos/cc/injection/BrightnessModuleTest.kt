package sos.cc.injection

import java.lang.reflect.Proxy
import javax.inject.Provider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import sos.control.brightness.BrightnessManager

@RunWith(RobolectricTestRunner::class)
class BrightnessModuleTest {

	private val managers = List(11) {
		Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BrightnessManager::class.java)) { _, _, _ -> null } as BrightnessManager
	}

	private fun choose(): BrightnessManager {
		val p = managers.map { m -> Provider { m } }
		return BrightnessModule_ProvideBrightnessManagerFactory(
			p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], p[9], dagger.internal.Provider { managers[10] },
		).get()
	}

	@Test
	fun braviaDisplaysGetTheWebApiManagerAndOthersTheAndroidOne() {
		ShadowBuild.setBrand("Sony")
		ShadowBuild.setModel("BRAVIA 4K VH2")
		assertSame(managers[8], choose())

		ShadowBuild.setBrand("Unknown")
		ShadowBuild.setModel("Unknown")
		assertSame(managers[0], choose())
	}
}
