/*
 * Keeps a list of brightness rules in a DataStore, sets the screen brightness from the rule that
 * most recently took effect, and schedules a BrightnessEvent for the next rule time. Each public
 * entry point takes the mutex, clears pending BrightnessEvents where needed, and then calls
 * maybeApplyAndSchedule or applyAndSchedule. Those read the stored rules, apply a brightness, then
 * schedule. Every step uses the same clock reading.
 */
package sos.control.timer.brightness

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.threeten.bp.Clock
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import sos.control.brightness.BrightnessManager
import sos.control.timer.TimeSensitive
import sos.control.timer.TimerEventScheduler
import sos.control.timer.TimerManager
import sos.control.timer.latestAtOrBefore
import sos.control.timer.nextAtOrAfter
import timber.log.Timber
import java.util.concurrent.CancellationException

internal class BrightnessTimerImpl(
    val store: DataStore<List<BrightnessTimerRule>>,
    private val manager: BrightnessManager,
    private val clock: Clock,
    private val scheduler: TimerEventScheduler,
) : BrightnessTimer, TimeSensitive {

    /**
     * Held by every public entry point, and the private helpers run under it. Kotlin's Mutex is
     * not reentrant, so the helpers must not lock it again.
     */
    private val mutex = Mutex()

    override suspend fun awaitNextTime(): Unit = mutex.withLock {
        Timber.v("#onStart")
        logRules()
        maybeApplyAndSchedule()
    }

    override suspend fun reset(): Unit = mutex.withLock {
        Timber.d("Resetting rules.")
        (scheduler as TimerManager).removeMatching { it is BrightnessEvent }
        store.updateData { listOf() }
    }

    override suspend fun onTimeReached(): Unit = mutex.withLock {
        Timber.v("#onTimeChanged")
        (scheduler as TimerManager).removeMatching { it is BrightnessEvent }
        logRules()
        maybeApplyAndSchedule()
    }

    private suspend fun apply(now: ZonedDateTime) {
        Timber.v("#apply")
        val rules = store.data.first()
        check(rules.isNotEmpty()) { "No brightness timer rules." }

        // The rule that most recently took effect wins.
        val b = when (rules.size) {
            1 -> rules[0].brightness
            else -> rules.maxByOrNull { latestAtOrBefore(now, it.time) }!!.brightness
        }
        Timber.d("New brightness: $b")
        manager.setBrightness(b)
    }

    private suspend fun applyAndSchedule() {
        Timber.v("#applyAndSchedule")
        // The same instant is passed to apply and to schedule, so both work from one moment.
        val now = ZonedDateTime.ofInstant(clock.instant(), ZoneId.systemDefault())
        // A failure to apply is logged and does not prevent scheduling the next change.
        try {
            apply(now)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e, "Failed to apply brightness according to schedule.")
        }
        schedule(now)
    }

    /**
     * Unlike onTimeReached, this does not remove pending events before scheduling the next one.
     */
    suspend fun handleTimerEvent(): Unit = mutex.withLock {
        Timber.v("#handleTimerEvent")
        applyAndSchedule()
    }

    private suspend fun logRules() {
        val rules = store.data.first()
        Timber.d("Current rules:\n${rules.joinToString("\n")}")
    }

    private suspend fun maybeApplyAndSchedule() {
        val rules = store.data.first()
        when {
            // With no rules, apply is skipped, since its check would throw. Nothing is scheduled
            // either.
            rules.isEmpty() -> Timber.i("No brightness rules to apply.")
            else -> applyAndSchedule()
        }
    }

    override suspend fun replace(rules: List<BrightnessTimerRule>): Unit = mutex.withLock {
        Timber.d("Setting rules:\n${rules.joinToString(separator = "\n")}")
        (scheduler as TimerManager).removeMatching { it is BrightnessEvent }
        store.updateData { rules }
        applyAndSchedule()
    }

    private suspend fun schedule(now: ZonedDateTime) {
        Timber.v("#schedule")
        val rules = store.data.first()
        val time = when {
            // With zero or one rule the brightness never changes, so no event is scheduled.
            rules.size <= 1 -> null
            else -> rules.minOfOrNull { nextAtOrAfter(now, it.time) }!!
        }
        when (time) {
            null -> Timber.d("No next time.")
            else -> {
                Timber.d("Next time: $time")
                (scheduler as TimerManager).schedule(time, BrightnessEvent.instance)
            }
        }
    }
}
