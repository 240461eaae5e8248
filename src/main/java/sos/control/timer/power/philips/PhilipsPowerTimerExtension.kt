/*
 * Pushes persisted power timer rules to a display's power-on schedule slots as SICP SetSchedule or
 * UnsetSchedule commands, after first waiting for the scalar connection. The rule map is read
 * fresh from the DataStore at each call. applyRule is the shared path: a rule with a timeOn sets
 * that slot for the rule's days, and a rule without one clears the slot. Only PowerEvent.On events
 * trigger work.
 */
package sos.control.timer.power.philips

import androidx.datastore.core.DataStore
import io.torronix.vendor.philips.sicp.PhilipsSicp
import io.torronix.vendor.philips.sicp.Reply
import io.torronix.vendor.philips.sicp.command.SetSchedule
import io.torronix.vendor.tpv.scalar.ScalarManager
import kotlinx.coroutines.flow.first
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import sos.control.timer.power.PowerEvent
import sos.control.timer.power.PowerTimerExtension
import sos.control.timer.power.PowerTimerRule

/**
 * Applies the stored power timer rules to the 7 power schedules of a Philips display over SICP.
 */
internal class PhilipsPowerTimerExtension(
    private val store: DataStore<Map<Int, PowerTimerRule>>,
    private val sicp: PhilipsSicp,
    private val tpv: ScalarManager,
) : PowerTimerExtension() {

    interface Factory

    private val timeOffset = 1

    override suspend fun onHandleTimerEvent(event: PowerEvent) {
        val persistedPowerTimerRule = store.data.first()
        when (event) {
            is PowerEvent.On -> {
                // The !! throws when no rule exists for the number, and this happens before the
                // try, so the caller sees it.
                val powerTimerRule = persistedPowerTimerRule[event.number]!!
                try {
                    scheduleSingle(event.number, powerTimerRule)
                } catch (ex: RuntimeException) {
                    // Scheduling failures are ignored.
                }
            }
            else -> {
                Unit
            }
        }
    }

    override suspend fun onSchedule(number: Int, ) {
        val persistedPowerTimerRule = store.data.first()
        // Unlike the event path, nothing here catches a missing rule or a failed command.
        val powerTimerRule = persistedPowerTimerRule[number]!!
        scheduleSingle(number, powerTimerRule)
    }

    override suspend fun onStart() {
        waitFiveSeconds()
        val persistedPowerTimerRule = store.data.first()
        // Applies the rules one at a time; an exception from any command stops the rest.
        persistedPowerTimerRule.forEach { (index, powerTimerRule) ->
            applyRule(index, powerTimerRule)
        }
    }

    override suspend fun onUnschedule(number: Int) {
        waitFiveSeconds()
        unscheduleInternal(number)
    }

    override suspend fun onUnscheduleAll() {
        // Clears slots 1 through 7 whether or not each one has a stored rule.
        waitFiveSeconds()
        (1..7).forEach { index ->
            unscheduleInternal(index)
        }
    }

    private suspend fun scheduleInternal(index: Int, days: Set<DayOfWeek>, time: LocalTime): Reply {
        val reply = sicp.execute(SetSchedule(index, days, time))
        // The reply is returned only after assertSuccess has run on it.
        reply.assertSuccess("schedule timer $index")
        return reply
    }

    private suspend fun applyRule(index: Int, powerTimerRule: PowerTimerRule) {
        // For example, a rule for index 3 with a null timeOn sends UnsetSchedule(3); otherwise
        // timeOn goes through v with timeOffset 1.
        powerTimerRule.timeOn
            ?.also { timeOn ->
                scheduleInternal(index, powerTimerRule.days, timeOn.v(timeOffset))
            }
            ?: unscheduleInternal(index)
    }

    /**
     * Waits for the scalar connection before applying the rule.
     */
    private suspend fun scheduleSingle(index: Int, powerTimerRule: PowerTimerRule, ) {
        waitFiveSeconds()
        applyRule(index, powerTimerRule)
    }

    private suspend fun unscheduleInternal(index: Int) {
        sicp.execute(UnsetSchedule(index))
            .assertSuccess("unschedule timer $index")
    }

    private suspend fun waitFiveSeconds() {
        // Passes 5 * 1000 = 5000 as the wait limit.
        tpv.waitForConnection(5 * 1000)
    }

}
