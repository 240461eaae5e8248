/*
 * Runs DisableDeviceIdleModeAgenda against a DeviceIdle that records every setEnabled call and
 * answers canControl as configured.
 */
package sos.agenda.cc.power

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.extra.deviceidle.DeviceIdle

/** A silent setup step does its work only where it applies, and never waits for the user. */
@RunWith(RobolectricTestRunner::class)
class DisableDeviceIdleModeAgendaTest {

    private class Doze(val controllable: Boolean) : DeviceIdle {
        /**
         * Each setEnabled argument in call order; an empty list means it was never called.
         */
        val enabled = mutableListOf<Boolean>()
        override suspend fun canControl() = controllable
        override suspend fun setEnabled(enabled: Boolean) { this.enabled += enabled }
        override suspend fun addToPermanentAllowlist(packageName: String) {}
    }

    @Test
    fun turnsDozeOffOnlyWhereItCanBeControlled() = runBlocking {
        val doze = Doze(controllable = true)
        assertFalse(DisableDeviceIdleModeAgenda(doze).shouldPerformInteractively())
        // When doze can be controlled, it is switched off with one setEnabled(false), still
        // without asking the user.
        assertEquals(listOf(false), doze.enabled)

        val fixed = Doze(controllable = false)
        assertFalse(DisableDeviceIdleModeAgenda(fixed).shouldPerformInteractively())
        // When doze cannot be controlled, setEnabled is never called.
        assertEquals(emptyList<Boolean>(), fixed.enabled)
    }
}
