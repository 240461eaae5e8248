/*
 * Two checks on orientation locks. The first is the main graph's pick for one brand, matched by
 * simple class name. The second is XbhOrientationLock writing the portrait system property and
 * sending one root command through the middleware. The second test binds StandInXbhMiddleware.Stub
 * as the middleware package's service and clears MiddlewareManager's shared instance before and
 * after, so no other test reuses this binding. It drives the main looper by hand while the lock
 * runs on another thread.
 */
package sos.cc.injection

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageInfo
import android.hardware.display.DisplayManager
import android.os.Looper
import io.torronix.vendor.xbh.middleware.MiddlewareManager
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.start.Host
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.xbh.XbhOrientationLock
import sos.extra.sysprops.SystemProperties
import xbh.middleware.StandInXbhMiddleware

/** The main graph's orientation lock is OrientationModule's pick by model: an MBX box locks through its window size. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class OrientationModuleTest {

	@Test
	fun mbxBoxesGetTheMbxLock() {
		ShadowBuild.setBrand("MBX")
		val application = Host.application()
		val lock = MainProcessComponentImpl(application).deviceGraph.orientationLockProvider.get()
		// The class is matched by its simple name only, so renaming the lock class fails this
		// test.
		assertEquals("MbxOrientationLock", lock.javaClass.simpleName)
	}

	@Test
	fun xbhPortraitLockWritesPortrait() {
		val written = ConcurrentHashMap<String, String>()
		// System properties are kept in a map, and get gives an empty string for a key never set.
		// The map is concurrent because set runs on the locking thread while the test thread reads
		// it.
		val sysprops = object : SystemProperties {
			override suspend fun get(key: String) = written[key].orEmpty()
			override suspend fun set(key: String, value: String) { written[key] = value }
		}
		val host = RuntimeEnvironment.getApplication()
		val middleware = StandInXbhMiddleware.Stub()
		shadowOf(host.packageManager).installPackage(PackageInfo().apply { packageName = "xbh.platform.middleware" })
		// Any bindService to this component receives the Stub, whose rootCommands list the test
		// reads at the end.
		shadowOf(host).setComponentNameAndServiceForBindService(ComponentName("xbh.platform.middleware", "xbh.platform.middleware.MiddleWareService"), middleware)
		MiddlewareManager.instance = null
		val lock = XbhOrientationLock(sysprops, MiddlewareManager.getInstance(host), host.getSystemService(DisplayManager::class.java)!!)
		// off the main thread, whose looper connects the middleware meanwhile
		val locking = CompletableFuture.runAsync { runBlocking { lock.setLockedOrientation(Orientation.Locked.Portrait) } }
		// Waits up to 100 rounds of 50 ms, about five seconds. Each round sleeps the test thread
		// and advances the main looper's clock by the same amount. The assertions below run even
		// if locking never finishes.
		for (i in 0 until 100) {
			if (locking.isDone) break
			Thread.sleep(50)
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
		}
		MiddlewareManager.instance = null
		assertEquals("portrait", written["persist.sys.screenorientation"])
		// The Stub must have received exactly one root command, equal to this string.
		assertEquals(listOf("wm update-oritation"), middleware.rootCommands)
	}
}
