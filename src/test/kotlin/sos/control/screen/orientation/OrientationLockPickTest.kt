/*
 * Checks which orientation lock the main process's device graph hands out for a given brand and
 * model property, and that the chosen lock both stores and reports a locked orientation. attach
 * builds the graph from the Host application and sets a default brand before each test. A test may
 * then override the brand or a system property, and must do so before calling the provider's
 * get().
 */
package sos.control.screen.orientation

import android.app.Application
import android.provider.Settings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemProperties
import sos.cc.app.main.MainDeviceGraph
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.start.Host

/** The main graph's orientation lock by brand: TPV's rotation locker and the stored fallback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class OrientationLockPickTest {

	private lateinit var device: MainDeviceGraph

	@Before
	fun attach() {
		val application = Host.application()
		// The brand is set only after the graph exists, so the lock can only be chosen when get()
		// is called.
		device = MainProcessComponentImpl(application).deviceGraph
		ShadowBuild.setBrand("Philips")
	}

	@Test
	fun tpvLocksTheUserRotation() = runBlocking {
		// Together with the default brand, this model property selects the rotation-locking
		// implementation whose simple name is asserted next.
		ShadowSystemProperties.override("persist.tpv.modelname", "65BDL4050D")
		val lock = device.orientationLockProvider.get()
		assertEquals("TpvOrientationLock", lock.javaClass.simpleName)

		lock.setLockedOrientation(Orientation.Locked.PortraitPrimary)
		val resolver = RuntimeEnvironment.getApplication().contentResolver
		// This lock works through the system rotation settings: auto-rotation is off (0), and
		// user_rotation is 1 for primary portrait.
		assertEquals(0, Settings.System.getInt(resolver, "accelerometer_rotation"))
		assertEquals(1, Settings.System.getInt(resolver, "user_rotation"))
		assertEquals(Orientation.Locked.PortraitPrimary, lock.getLockState())
	}

	@Test
	fun giadaStoresTheLock() = runBlocking {
		// Without the model property this brand gets the stored lock, which only has to return the
		// value it was given.
		ShadowBuild.setBrand("giada")
		val lock = device.orientationLockProvider.get()
		lock.setLockedOrientation(Orientation.Locked.LandscapeSecondary)
		assertEquals(Orientation.Locked.LandscapeSecondary, lock.getLockState())
	}
}
