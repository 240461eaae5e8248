package sos.telemetry.time

import java.util.TimeZone
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.time.TimeObserver
import sos.control.time.ntp.NtpManager

@RunWith(RobolectricTestRunner::class)
class TimeTelemeterTest {
    @Test
    fun reportsTheZoneWithTheNtpServer() = runBlocking {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"))
        val observer = object : TimeObserver { override fun changeFlow() = emptyFlow<Unit>() }
        val ntps = object : NtpManager {
            override suspend fun isEnabled() = true
            override suspend fun setNtpServer(ntpServer: String) {}
            override suspend fun getNtpServer(): String? = "pool.invalid"
            override fun observeNtpServer() = flowOf<String?>("pool.invalid")
        }

        val records = try {
            TimeTelemeter(observer, ntps).measurements(this).toList()
        } finally {
            TimeZone.setDefault(zone)
        }

        assertEquals(listOf("DATETIME" to TimeData("Asia/Kathmandu", "pool.invalid")), records.map { it.metric.id to it.value })
    }
}
