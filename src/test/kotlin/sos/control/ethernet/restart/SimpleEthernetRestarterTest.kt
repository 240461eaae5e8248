/*
 * Unit tests for SimpleEthernetRestarter and the dynamic restarter factory, using a fake adapter
 * that records every switch. Restarting must switch off and then on. If switching off fails, it
 * must still switch on and then pass the failure to the caller. The dynamic factory returns an
 * adapter's own restarter only when the adapter implements HasEthernetRestarter, and
 * EthernetRestarter.Unsupported otherwise.
 */
package sos.control.ethernet.restart

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import sos.control.ethernet.adapter.EthernetEnabled
import sos.control.ethernet.cc.`CcEthernetModule_Companion_DynamicEthernetRestarter$control_ethernet_cc_releaseFactory` as DynamicRestarterFactory

class SimpleEthernetRestarterTest {

    /** Records every switch; optionally fails to switch off. */
    private open class Adapter(private val failOff: Boolean) : EthernetEnabled {
        /**
         * Holds each setEnabled argument in call order, including a call that then throws.
         */
        val calls = mutableListOf<Boolean>()
        override val enabledFlow: Flow<Boolean> = MutableStateFlow(true)
        /**
         * Reports the last requested state, which is true before any switch.
         */
        override suspend fun isEnabled() = calls.lastOrNull() ?: true
        override suspend fun canSetEnabled() = true
        override suspend fun setEnabled(enabled: Boolean) {
            calls += enabled
            // The call is recorded before the throw, so a failed switch-off still shows as false
            // in calls.
            if (!enabled && failOff) throw IllegalStateException("off failed")
        }
    }

    @Test
    fun restartSwitchesOffThenOn() = runBlocking {
        val adapter = Adapter(failOff = false)
        SimpleEthernetRestarter(adapter).restart()
        assertEquals(listOf(false, true), adapter.calls)
    }

    @Test
    fun failedSwitchOffStillLeavesEthernetOn() = runBlocking {
        val adapter = Adapter(failOff = true)
        try {
            SimpleEthernetRestarter(adapter).restart()
            // fail throws AssertionError, which the IllegalStateException catch below does not
            // take, so a restart that doesn't throw fails the test.
            fail("the failure must reach the caller")
        } catch (e: IllegalStateException) {
        }
        // The true after the failed false shows that the switch-on is still tried.
        assertEquals(listOf(false, true), adapter.calls)
    }

    @Test
    fun adapterWithoutOwnRestarterCannotRestart() = runBlocking {
        val plain = Adapter(failOff = false)
        val restarter = DynamicRestarterFactory { plain }.get()
        assertSame(EthernetRestarter.Unsupported, restarter)
        // Unsupported also reports that restarting is not supported.
        assertEquals(false, restarter.isRestartSupported())

        val own = SimpleEthernetRestarter(plain)
        // The adapter that is also a HasEthernetRestarter gets its own restarter back, the same
        // instance.
        val withRestarter = object : Adapter(false), HasEthernetRestarter {
            override val restarter = own
        }
        assertSame(own, DynamicRestarterFactory { withRestarter }.get())
    }
}
