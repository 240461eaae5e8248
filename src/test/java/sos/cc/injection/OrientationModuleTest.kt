package sos.cc.injection

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.app.main.MainProcessComponentImpl

/** The main graph's orientation lock is OrientationModule's pick by model: an MBX box locks through its window size. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class OrientationModuleTest {

	@Test
	fun mbxBoxesGetTheMbxLock() {
		ShadowBuild.setBrand("MBX")
		val application = SosApplication2()
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", RuntimeEnvironment.getApplication().baseContext)
		val lock = MainProcessComponentImpl(application).deviceGraph.orientationLockProvider.get()
		assertEquals("MbxOrientationLock", lock.javaClass.simpleName)
	}
}
