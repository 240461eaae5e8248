/*
 * Flips the debug flag and restores its earlier value, within a 10-second timeout.
 */
package io.torronix.test.acceptance.debug

import dev.zacsweers.metro.Inject

import io.torronix.test.acceptance.Test

import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.first

import sos.debug.Debug
import sos.debug.InMemoryDebug
import sos.extra.kotlinx.coroutines.runOnDefaultContext

@Inject
class DebugAcceptanceTest(private val debug: Debug) {

    @Test(timeout = 10_000)
    fun setEnabled() = runOnDefaultContext {
        // Fails with ClassCastException unless the injected Debug is an InMemoryDebug.
        val wasEnabled = (debug as InMemoryDebug).enabledState.first()
        debug.setEnabled(!wasEnabled)
        try {
            // Suspends once so other coroutines can observe the toggled value; the finally block
            // restores it even on cancellation.
            yield()
        } finally {
            debug.setEnabled(wasEnabled)
        }
    }
}
