/*
 * Checks that a ReleaseTree wired the way LogModule wires it filters log calls by the level stored
 * under "logLevel", and lets every level through once debug is on.
 */
package sos.cc.log

import android.content.Context
import android.util.Log
import org.robolectric.RuntimeEnvironment
import dagger.internal.InstanceFactory
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import sos.cc.injection.LogModule_ProvideLogTagFactory
import sos.cc.injection.LogModule_ProvideSharedPreferencesForLogFactory
import sos.debug.InMemoryDebug

@RunWith(RobolectricTestRunner::class)
class ReleaseTreeTest {

	@Test
	fun storedLevelFiltersUntilDebugIsOn() {
		val context = RuntimeEnvironment.getApplication() as Context
		val prefs = LogModule_ProvideSharedPreferencesForLogFactory(InstanceFactory.create(context) as InstanceFactory<Context>)
		// commit writes synchronously, so the value is already stored before the tree first reads
		// it.
		prefs.get().edit().putInt("logLevel", Log.ERROR).commit()
		val debug = InMemoryDebug(false)
		val tree = ReleaseTree_Factory_Impl(ReleaseTree_Factory(prefs, { debug }, LogModule_ProvideLogTagFactory.create()))
			.create(GlobalScope)
		Thread.sleep(200) // lets the tree's own first read on Dispatchers.Default finish before the clock moves

		ShadowSystemClock.advanceBy(Duration.ofSeconds(11)) // the level is read at most every 10 s of uptime
		// INFO (4) is below the stored ERROR (6), so it is filtered out, while ERROR itself
		// passes.
		assertFalse(tree.isLoggable(Log.INFO, null))
		assertTrue(tree.isLoggable(Log.ERROR, null))
		debug.enabledState.value = true
		// VERBOSE passes right after debug turns on, without moving the clock again.
		assertTrue(tree.isLoggable(Log.VERBOSE, null))
	}
}
