/*
 * Checks KioskEnforcer with a KioskManager whose state is a MutableStateFlow that starts enabled.
 * While observe is collected, a stored REMOTE_CONTROL rule must switch kiosk mode off. When
 * setKioskModeEnabled throws instead, observe must emit a violation that carries the policy id and
 * the rule.
 */
package sos.policy.kiosk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.kiosk.KioskManager
import sos.control.kiosk.KioskMode

@RunWith(RobolectricTestRunner::class)
class KioskEnforcerTest {
    /**
     * With refuse set, every setKioskModeEnabled call throws SecurityException and the state is
     * left unchanged; the KioskMode methods throw because these tests are not expected to call
     * them.
     */
    private class FakeKiosk(private val refuse: Boolean) : KioskManager {
        val enabled = MutableStateFlow(true)
        override suspend fun setKioskModeEnabled(enabled: Boolean) {
            if (refuse) throw SecurityException("not device owner")
            this.enabled.value = enabled
        }
        override suspend fun isKioskModeEnabled() = enabled.value
        override fun kioskModeEnabledFlow(): Flow<Boolean> = enabled
        override fun dataFlow(): Flow<KioskMode> = throw UnsupportedOperationException()
        override suspend fun currentKioskMode(): KioskMode = throw UnsupportedOperationException()
        override suspend fun setKioskMode(mode: KioskMode) = throw UnsupportedOperationException()
    }

    @Test
    fun remoteControlRuleTurnsKioskModeOff() = runBlocking {
        val kiosk = FakeKiosk(refuse = false)
        val enforcer = KioskEnforcer(kiosk)
        // The rule is stored before observe is collected.
        enforcer.store(RemoteControlRule(enabled = true), "REMOTE_CONTROL")

        // observe runs in a child coroutine, which is cancelled once kiosk mode reads false.
        val job = launch { enforcer.observe().collect {} }
        withTimeout(5_000) { kiosk.enabled.first { !it } }
        job.cancel()
    }

    @Test
    fun ruleThatCannotBeAppliedIsReportedAsViolation() = runBlocking {
        val enforcer = KioskEnforcer(FakeKiosk(refuse = true))
        enforcer.store(RemoteControlRule(enabled = true), "REMOTE_CONTROL")

        // The first value observe emits must be the violation for the rule that could not be
        // applied.
        val violation = withTimeout(5_000) { enforcer.observe().first() }
        assertEquals("REMOTE_CONTROL" to RemoteControlRule(enabled = true), violation.policy.id to violation.rule)
    }
}
