/*
 * Checks that the user-activity service, given an idle standby duration of 60 in the settings
 * provider, starts IdleTvStandbyService at once and again 40 minutes later. A settings provider
 * object is registered under its authority and seeded before the service is created and started.
 * awaitStart polls the shadow application's queue of started services. The timing test then
 * advances the main looper in virtual time: nothing may start by 39 minutes, and one start must
 * come at 40 (60 − 20).
 */
package sos.agenda.vendor.sony

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sonysettings.StandInSonySettingsProvider

/** J73: on a Sony TV the service keeps the idle standby timer from firing by simulating user activity. */
@RunWith(RobolectricTestRunner::class)
class SonyUserActivityServiceTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The first simulation comes at once (the query runs on the IO dispatcher). */
    private fun awaitStart(): Intent {
        // Up to 500 rounds of about 10 ms, roughly 5 s of wall time. Each round idles the main
        // looper and then takes the next started service, which removes it from the queue.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedService?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no user activity simulated")
    }

    @Test
    fun simulatesActivityTwentyMinutesBeforeTheIdleTimeout() {
        val settings = Robolectric.setupContentProvider(StandInSonySettingsProvider::class.java, "com.sony.dtv.settingsprovider")
        settings.insert(SonySettings.Global.uri, ContentValues().apply {
            put("key", "power.idle_tv_standby.duration")
            put("value", "60")
        })
        Robolectric.buildService(SonyUserActivityService::class.java).create().startCommand(0, 1)

        assertEquals(IdleTvStandbyService.componentName, awaitStart().component)
        // The first start was already taken by awaitStart, so after 39 virtual minutes the queue
        // must still be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(39))
        assertNull(shadowOf(app).nextStartedService)
        // One more minute reaches 40 = 60 − 20, where the second simulation is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals(IdleTvStandbyService.componentName, awaitStart().component)
    }
}
