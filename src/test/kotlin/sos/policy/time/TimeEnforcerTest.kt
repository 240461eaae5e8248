/*
 * Checks TimeEnforcer when the time zone cannot be changed: canSetZone is false and setZone
 * throws. The rule's NTP server must still be applied, and observe must report a violation for the
 * DATETIME policy. NtpManager records each server it receives and reports none as current. The
 * time observer emits nothing.
 */
package sos.policy.time

import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.time.TimeManager
import sos.control.time.TimeObserver
import sos.control.time.ntp.NtpManager

@RunWith(RobolectricTestRunner::class)
class TimeEnforcerTest {
    @Test
    fun zoneThatCannotBeSetIsReportedAsViolationWhileTheNtpServerIsStillSet() = runBlocking {
        val servers = mutableListOf<String>()
        val time = object : TimeManager {
            override suspend fun canSetTime() = false
            override suspend fun setZone(zoneId: String) = throw SecurityException("no permission")
            override suspend fun canSetZone() = false
            override suspend fun setTime(time: Long) {}
        }
        val ntps = object : NtpManager {
            override suspend fun isEnabled() = true
            override suspend fun setNtpServer(ntpServer: String) { servers += ntpServer }
            override suspend fun getNtpServer(): String? = null
            override fun observeNtpServer() = flowOf<String?>(null)
        }
        val observer = object : TimeObserver { override fun changeFlow() = emptyFlow<Unit>() }
        val enforcer = TimeEnforcer(observer, time, ntps)
        // This TimeManager cannot apply the zone, while ntp.invalid is expected to reach
        // setNtpServer.
        val rule = DateTimeRule(timezone = "Pacific/Chatham", ntpServer = "ntp.invalid")
        enforcer.store(rule, "DATETIME")

        val violation = withTimeout(10_000) { enforcer.observe().first() }

        // Compares id, rule and recorded servers together: one setNtpServer call with ntp.invalid
        // must already have happened when the violation is emitted.
        assertEquals(Triple("DATETIME", rule, listOf("ntp.invalid")), Triple(violation.policy.id, violation.rule, servers))
    }
}
