/*
 * Builds a manager from three delegate providers through AppStateManagerFactory.create and records
 * which delegate actually disables the package.
 */
package sos.extra.appstate

import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The graph's app-state manager asks its delegates in order and lets the first permitted one act. */
class AppStateManagerFactoryTest {

    /**
     * Only canChangeAppState and disableApp are reached in this test; the other calls throw if
     * touched.
     */
    class Delegate(private val permitted: Boolean, private val fails: Boolean, private val log: MutableList<String>) : AppStateManager {
        override suspend fun resetApp(packageName: String) = error("unused")
        override suspend fun enableApp(packageName: String) = error("unused")
        override suspend fun disableApp(packageName: String) {
            // A failing delegate throws before logging, so the log shows only the delegate that
            // succeeded.
            if (fails) throw IllegalStateException("refused")
            log += "disabled $packageName"
        }
        override suspend fun canChangeAppState() = permitted
    }

    @Test
    fun aFailingDelegateIsPassedOverForTheNextPermittedOne() = runBlocking {
        val log = mutableListOf<String>()
        val manager = AppStateManagerFactory.create(
            Provider { Delegate(permitted = false, fails = false, log) },
            Provider { Delegate(permitted = true, fails = true, log) },
            Provider { Delegate(permitted = true, fails = false, log) },
        )

        assertTrue(manager.canChangeAppState())
        manager.disableApp("com.example")

        // One entry means the unpermitted first delegate was skipped, the failing second one left
        // no trace and the third did the work.
        assertEquals(listOf("disabled com.example"), log)
    }
}
