package sos.cc.injection

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.start.Host

/** The main graph's orientation lock is OrientationModule's pick by model: an MBX box locks through its window size. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class OrientationModuleTest {

	@Test
	fun mbxBoxesGetTheMbxLock() {
		ShadowBuild.setBrand("MBX")
		val application = Host.application()
		val lock = MainProcessComponentImpl(application).deviceGraph.orientationLockProvider.get()
		assertEquals("MbxOrientationLock", lock.javaClass.simpleName)
	}
}
