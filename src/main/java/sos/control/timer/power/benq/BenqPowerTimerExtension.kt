/*
 * Keeps a BenQ display's hardware power timers matched to the power-timer rules stored in the data
 * store, sending SICP commands for each rule. A rule with a power-on time becomes a SetTimer for
 * its days, waking one minute after that time, and a rule without one becomes an UnsetTimer. Each
 * command reply is passed to requireSuccess. Device commands are sent only after
 * scalarManager.awaitReady().
 */
package sos.control.timer.power.benq

import androidx.datastore.core.DataStore

import dev.zacsweers.metro.Inject

import io.torronix.vendor.tpv.scalar.ScalarManager
import io.torronix.vendor.benq.sicp.BenqSicp
import io.torronix.vendor.benq.sicp.command.SetTimer
import io.torronix.vendor.benq.sicp.command.UnsetTimer

import java.time.DayOfWeek
import java.time.LocalTime

import kotlinx.coroutines.flow.first

import sos.control.timer.power.PowerEvent
import sos.control.timer.power.PowerTimerExtension
import sos.control.timer.power.PowerTimerRule

@Inject
class BenqPowerTimerExtension(
    private val dataStore: DataStore<Map<Int, PowerTimerRule>>,
    private val sicp: BenqSicp,
    private val scalarManager: ScalarManager,
) : PowerTimerExtension() {

    override suspend fun onStart() {
        scalarManager.awaitReady()
        // Takes one snapshot of the rules, so later edits to the store are not seen during this
        // pass.
        val currentRules = dataStore.data.first()

        currentRules.forEach { (timerId, rule) ->
            rule.powerOn.let { powerOn ->
                if (powerOn == null) {
                    unscheduleInternal(timerId)
                } else {
                    // Wake time is one minute past the stored time; for example, 07:00 is sent as
                    // 07:01.
                    scheduleInternal(timerId, rule.days, powerOn.plusMinutes(1))
                }
            }
        }
    }

    override suspend fun onHandleTimerEvent(event: PowerEvent) {
        val currentRules = dataStore.data.first()

        // Other event kinds read the rules but change no device timer.
        if (event is PowerEvent.On) {
            // every stored timer is rescheduled on power-on
            currentRules.forEach { (timerId, rule) ->
                scheduleSingle(timerId, rule)
            }
        }
    }

    override suspend fun onUnscheduleAll() {
        // Clears slots 1 through 7, whichever ids hold stored rules.
        scalarManager.awaitReady()
        (1..7).forEach { unscheduleInternal(it) }
    }

    override suspend fun onUnschedule(timerId: Int) {
        scalarManager.awaitReady()
        unscheduleInternal(timerId)
    }

    override suspend fun onSchedule(timerId: Int) {
        val currentRules = dataStore.data.first()
        // timerId must have a stored rule, or the !! throws NullPointerException.
        currentRules[timerId]!!.let { rule ->
            scheduleSingle(timerId, rule)
        }
    }

    private suspend fun scheduleSingle(timerId: Int, rule: PowerTimerRule) {
        scalarManager.awaitReady()
        // A null powerOn clears the slot; a powerOn of 22:30 sends 22:31.
        rule.powerOn?.let { powerOn ->
            scheduleInternal(timerId, rule.days, powerOn.plusMinutes(1))
        } ?: unscheduleInternal(timerId)
    }

    private suspend fun scheduleInternal(timerId: Int, days: Set<DayOfWeek>, timeToWake: LocalTime) {
        sicp.send(SetTimer(timerId, days, timeToWake))
            .requireSuccess("set timer $timerId")
    }

    private suspend fun unscheduleInternal(id: Int) {
        sicp.send(UnsetTimer(id)).requireSuccess("unset timer $id")
    }

    interface Factory
}
