/*
 * Checks AndroidTvDisplayPower created through its Dagger-generated factory around a fake
 * Delegate. The screen state comes from the delegate, screenOff passes the standby flag through
 * unchanged, and canControl stays false while the delegate reports screen control disabled.
 */
package sos.control.power.display.android

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class AndroidTvDisplayPowerTest {

    @Test
    fun vendorDelegateSwitchesPanelAndReportsState() = runBlocking {
        val calls = mutableListOf<String>()
        // A middleware-style delegate: status members only, screen control reported off.
        val delegate = object : AndroidTvDisplayPower.Delegate {
            var on = true
            override suspend fun getScreenStatus() = on
            override suspend fun isScreenControlEnabled() = false
            override suspend fun screenOn() { calls += "on"; on = true }
            override suspend fun screenOff(standby: Boolean) { calls += "off standby=$standby"; on = false }
        }
        val power = AndroidTvDisplayPower_Factory_Impl(AndroidTvDisplayPower_Factory.getInstance()).create(delegate)

        // The first state comes from the delegate's initial on value.
        assertEquals(true, power.awaitScreenState())
        power.screenOff(true)
        // Right after screenOff, isScreenOn reports off, and the delegate has recorded exactly one
        // call.
        assertEquals(false, power.isScreenOn())
        assertEquals(listOf("off standby=true"), calls)
        assertFalse(power.canControl())
    }
}
