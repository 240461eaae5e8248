/*
 * Checks AndroidDisplayPower built over WakeLockDisplayPower and a fake Sleep. Turning the screen
 * on holds a wake lock, and turning it off releases the lock and puts the device to sleep.
 * canControl depends on both wake-lock level support and the fake's canGoToSleep answer.
 */
package sos.control.power.display.android

import android.content.Context
import android.os.PowerManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowPowerManager
import sos.control.sleep.Sleep

@RunWith(RobolectricTestRunner::class)
class AndroidDisplayPowerTest {

    @Test
    fun wakeLockHoldsScreenAndSleepTurnsItOff() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Records goToSleep calls. sleepAllowed is read on every canGoToSleep, so changing it
        // later changes canControl.
        val calls = mutableListOf<String>()
        var sleepAllowed = true
        val sleep = object : Sleep {
            override suspend fun canGoToSleep() = sleepAllowed
            override suspend fun goToSleep() { calls += "sleep" }
        }
        val power = AndroidDisplayPower(context, WakeLockDisplayPower(context, pm), pm, sleep)

        power.screenOn()
        // getLatestWakeLock returns the wake lock most recently created through the shadow power
        // manager.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        // A single screenOff(false) both releases the lock and calls goToSleep once.
        power.screenOff(false)
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        assertEquals(listOf("sleep"), calls)

        // Controllable only where screen wake locks exist and sleep is allowed.
        assertFalse(power.canControl())
        @Suppress("DEPRECATION")
        Shadows.shadowOf(pm).setIsWakeLockLevelSupported(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, true)
        assertTrue(power.canControl())
        sleepAllowed = false
        assertFalse(power.canControl())
        power.close()
    }
}
