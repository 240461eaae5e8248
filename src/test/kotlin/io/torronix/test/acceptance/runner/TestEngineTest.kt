/*
 * Checks TestEngine, which runs classes annotated with the acceptance framework's own Test and
 * Assume, not JUnit's. JUnit's annotation is therefore fully qualified on this class's own
 * methods. The nested Suite holds one test whose assumption is never met, one that sleeps 5
 * seconds against a 100 ms timeout, and one that passes. A listener records how the engine
 * classifies each outcome.
 */
package io.torronix.test.acceptance.runner

import io.torronix.test.acceptance.Assume
import io.torronix.test.acceptance.Test
import io.torronix.test.acceptance.debug.DebugAcceptanceTest
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Assert.assertFalse
import sos.debug.InMemoryDebug

@RunWith(RobolectricTestRunner::class)
class TestEngineTest {

    /**
     * Each method covers one outcome the engine must tell apart: skipped, failed by timeout and
     * passed.
     */
    class Suite {
        @Test
        fun notOnThisDevice() = Assume.assumeTrue("no sensor", false)

        /**
         * Sleeps far past its 100 ms limit, so it can only end as a timeout failure.
         */
        @Test(timeout = 100)
        fun hangs() = Thread.sleep(5_000)

        @Test
        fun passes() = Unit
    }

    @org.junit.Test
    fun debugSuiteRunsAndRestoresTheDebugSetting() {
        val debug = InMemoryDebug(false)
        // The debug suite runs against an in-memory debug setting that starts disabled.
        val result = TestEngine().run(DebugAcceptanceTest(debug))
        assertEquals(1, result.runCount)
        assertEquals(0, result.failureCount)
        // The test expects the debug setting to be back to disabled once the suite has run.
        assertFalse(debug.enabledState.value)
    }

    @org.junit.Test
    fun unmetAssumptionIsSkippedAndTimeoutFails() {
        val events = mutableListOf<String>()
        val engine = TestEngine()
        // Only failures and skipped assumptions are recorded; tests that pass produce no event.
        engine.listeners += object : TestListener {
            override fun testFailure(failure: TestFailure) { events += "failed ${failure.description.methodName}" }
            override fun testAssumptionFailure(failure: TestFailure) { events += "skipped ${failure.description.methodName}" }
        }
        val result = engine.run(Suite())
        // The test expects exactly this order: the timeout failure of hangs, then the skip of
        // notOnThisDevice.
        assertEquals(listOf("failed hangs", "skipped notOnThisDevice"), events)
        // Skipped tests still count as run, so all three count; a timeout counts as a failure and
        // not as a skip.
        assertEquals(3, result.runCount)
        assertEquals(1, result.failureCount)
        assertEquals(1, result.skipCount)
    }
}
