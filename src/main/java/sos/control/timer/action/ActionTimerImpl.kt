/*
 * Keeps named action rules in a DataStore map and keeps one pending scheduler event per action,
 * timed at the earliest upcoming occurrence among that action's rules. Each public entry point
 * holds a single mutex, so rule edits, resets, time changes and fired events never interleave.
 * Edits cancel pending action events, update the store and reschedule from the stored rules. When
 * an event fires, handleTimerEvent performs its action and then schedules only that action's next
 * occurrence. Current time always comes from the injected clock in the system default zone.
 */
package sos.control.timer.action

import androidx.datastore.core.DataStore
import dev.zacsweers.metro.Inject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.threeten.bp.Clock
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import sos.control.power.ApplicationRestarter
import sos.control.power.DeviceRebooter
import sos.control.power.DisplayPower
import sos.control.timer.TimeSensitive
import sos.control.timer.TimerEventScheduler
import sos.control.timer.nextOnDaysOfWeek
import timber.log.Timber

@Inject
class ActionTimerImpl(
    val dataStore: DataStore<Map<String, ActionTimerRule>>,
    val displayPower: DisplayPower,
    val deviceRebooter: DeviceRebooter,
    val applicationRestarter: ApplicationRestarter,
    val clock: Clock = Clock.systemDefaultZone(),
    val timerEventScheduler: TimerEventScheduler
) : ActionTimer, TimeSensitive {
    /**
     * Kotlin's Mutex is not reentrant, so the unlocked helpers (schedule, scheduleAction,
     * cancelTimers, logRules) are only called from inside withLock blocks; calling a locking
     * method from within one would suspend forever.
     */
    val mutex = Mutex()


    override suspend fun awaitNextTime() {
        mutex.withLock {
            Timber.v { "#onStart" }

            logRules()

            schedule(clock.instant().atZone(ZoneId.systemDefault()))
        }
    }

    override suspend fun reset() {
        mutex.withLock {
            Timber.d { "Resetting rules." }
            cancelTimers()
            dataStore.updateData { mapOf() }
        }
    }

    override suspend fun onTimeReached() {
        mutex.withLock {
            Timber.v { "#onTimeChanged" }

            // Unlike awaitNextTime, pending events are cleared first, so events computed against
            // the old time don't stay next to the rescheduled ones.
            cancelTimers()
            logRules()

            schedule(clock.instant().atZone(ZoneId.systemDefault()))
        }
    }

    suspend fun handleTimerEvent(event: ActionEvent) {
        mutex.withLock {
            Timber.v { "#handleTimerEvent" }

            try {
                performAction(action = event.action)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(e) { "Error while performing action: ${event.action}" }
            }

            // Only this action is rescheduled; pending events of other actions stay as they are.
            scheduleAction(clock.instant().atZone(ZoneId.systemDefault()), action = event.action)
        }
    }

    suspend fun performAction(action: Action) {
        when (action) {
            Action.DisplayOn.instance -> displayPower.screenOn()
            Action.DisplayOff.instance -> displayPower.screenOff(false)
            Action.RestartApp.instance -> {
                Timber.i { "Restarting app..." }
                applicationRestarter.restartApplication(false)
            }
            Action.Reboot.instance -> {
                Timber.i { "Rebooting..." }
                deviceRebooter.rebootDevice()
            }
        }
    }

    suspend fun logRules() {
        Timber.d {
            val rules = dataStore.data.first()
            rules.entries.joinToString(separator = "\n", prefix = "Current rules:\n")
        }
    }

    suspend fun replace(rules: Map<String, ActionTimerRule>) {
        mutex.withLock {
            Timber.d { "Replacing rules $rules" }

            cancelTimers()
            // toMap stores a copy, so later changes to the caller's map don't reach the store.
            dataStore.updateData { rules.toMap() }
            schedule(clock.instant().atZone(ZoneId.systemDefault()))
        }
    }

    /**
     * The predicate matches every pending action event, so all action timers are cancelled.
     */
    fun cancelTimers() {
        timerEventScheduler.removeMatching { it is ActionEvent }
    }

    suspend fun set(name: String, rule: ActionTimerRule) {
        mutex.withLock {
            val rules = dataStore.data.first()
            if (rules.containsKey(name)) {
                Timber.w { "Overwriting rule #$name:\n$rule" }
            } else {
                Timber.d { "Setting rule #$name:\n$rule" }
            }

            val action = rule.action
            // Only events of this rule's action are removed, because the new rule can only change
            // that action's earliest time.
            timerEventScheduler.removeMatching { it is ActionEvent && it.action == action }
            dataStore.updateData { it + (name to rule) }

            scheduleAction(clock.instant().atZone(ZoneId.systemDefault()), action = action)
        }
    }

    suspend fun unset(name: String) {
        mutex.withLock {
            Timber.d { "Unsetting rule #$name." }

            // The removed rule's action is not read first, so every action event is cleared and
            // all are rescheduled.
            cancelTimers()
            dataStore.updateData { it - name }
            schedule(clock.instant().atZone(ZoneId.systemDefault()))
        }
    }

    suspend fun schedule(now: ZonedDateTime) {
        Timber.v { "#schedule" }

        var scheduled = false

        // Sorting before distinctBy makes the kept event per action the earliest one: at 21:00
        // with DisplayOff rules at 22:00 and 23:00 and a DisplayOn at 07:00, the 22:00 and
        // next-day 07:00 events are scheduled.
        val rules = dataStore.data.first()

        // Earliest upcoming event per action.
        rules.asSequence()
            .map { (name, rule) -> TimedActionEvent(nextOnDaysOfWeek(now, rule.time, rule.days), ActionEvent(name, rule.action)) }
            .sortedBy { it.time }
            .distinctBy { it.event.action }
            .forEach { next ->
                Timber.d { "Next event: $next" }
                timerEventScheduler.schedule(next.time, next.event)

                // This flag is only used for the log message below.
                scheduled = true
            }

        if (!scheduled) {
            Timber.d { "No next time for any action." }
        }
    }

    suspend fun scheduleAction(now: ZonedDateTime, action: Action) {
        Timber.v { "#schedule" }

        val rules = dataStore.data.first()

        // minByOrNull yields null when no stored rule has this action, for example after its last
        // rule was unset, and then nothing is scheduled.
        val next = rules.asSequence()
            .filter { (_, rule) -> rule.action == action }
            .map { (name, rule) ->
                TimedActionEvent(
                    time = nextOnDaysOfWeek(now, rule.time, rule.days),
                    event = ActionEvent(name, rule.action)
                )
            }
            .minByOrNull { it.time }

        if (next != null) {
            Timber.d { "Next event: $next" }
            timerEventScheduler.schedule(next.time, next.event)
        } else {
            Timber.d { "No next time for action: $action" }
        }
    }
}
