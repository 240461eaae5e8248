package sos.control.timer.power

import androidx.datastore.core.DataStore
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.threeten.bp.Clock
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import sos.control.timer.TimeSensitive
import sos.control.timer.TimerEventScheduler
import timber.log.Timber
import timber.log.debug
import timber.log.error
import timber.log.verbose

/**
 * On rule set, unset, replace and reset: updates stored rules and reschedules the next nearest rule.
 *
 * On start and time change: reschedules the next nearest rule.
 *
 * On next rule reached:
 * 1. Executes the event.
 * 2. Reschedules the next nearest rule.
 */
internal class PowerTimerImpl(
	val store: DataStore<Map<Int, PowerTimerRule>>,
	private val clock: Clock,
	private val scheduler: TimerEventScheduler,
	private val hooks: List<PowerTimerHooks>
) : PowerTimer, TimeSensitive {

	private val mutex = Mutex()

	override suspend fun awaitNextTime() {
		mutex.withLock {
			/**
			 * Logs all stored rules and schedules the next event.
			 */
			Timber.verbose { "#onStart" }
			logRules()
			scheduleNow()
			// any stops at the first hook that returns true.
			hooks.any { it.onStart() }
		}
	}

	/**
	 * Removes all rules.
	 */
	override suspend fun reset() {
		mutex.withLock {
			Timber.debug { "Resetting rules." }
			scheduler.run {
				removeMatching { it is PowerEvent }
			}
			// No rescheduling is needed here, since an empty rule set has no next event.
			store.updateData { emptyMap() }
			hooks.any { it.onReset() }
		}
	}

	/**
	 * Reached when time changes.
	 */
	override suspend fun onTimeReached() {
		mutex.withLock {
			Timber.verbose { "#onTimeChanged" }
			scheduler.run {
				removeMatching { it is PowerEvent }
			}
			logRules()
			scheduleNow()
		}
	}

	/**
	 * Calls the hooks until one of them handles the event.
	 */
	private suspend fun apply(event: PowerEvent) {
		hooks.any { it.onApply(event) }
	}

	/**
	 * Called without the mutex, so it may run alongside a set, unset or replace that also
	 * reschedules.
	 */
	suspend fun handleTimerEvent(event: PowerEvent) {
		Timber.verbose { "#handleTimerEvent" }
		try {
			apply(event)
		} catch (ex: CancellationException) {
			throw ex
		} catch (ex: Throwable) {
			/**
			 * Just log any error and do not rethrow it.
			 */
			Timber.error(ex) { "Error while executing: $event" }
		}
		scheduleNow()
	}

	private suspend fun logRules() {
		Timber.debug {
			val rules = store.data.first()
			val formatted = rules.keys.asSequence()
				.associateWith { rules[it] }
				.entries
				.joinToString("\n")
			"Current rules:\n$formatted"
		}
	}

	suspend fun replace(rules: Map<Int, PowerTimerRule>) {
		mutex.withLock {
			Timber.debug { "Replacing rules $rules" }
			val old = store.data.first().keys.toSet()
			val new = rules.keys.toSet()
			// Removed keys are computed before the store is overwritten, because the old keys
			// cannot be read afterwards.
			val removedKeys = (old - new)
			scheduler.run {
				// Pending power events are cleared before rescheduling so that only the event for
				// the nearest rule stays queued.
				removeMatching { it is PowerEvent }
			}
			// toMap copies the argument, so later changes to the caller's map do not reach the
			// store.
			store.updateData { rules.toMap() }
			scheduleNow()
			removedKeys.forEach { index ->
				/**
				 * Unset all rules that are not part of new rules.
				 */
				hooks.any { it.onUnset(index) }
			}
			// Every key in the new map gets onSet, including keys that were already present.
			new.forEach { index ->
				hooks.any { it.onSet(index) }
			}
		}
	}

	/**
	 * Sets the timer for the next power state change.
	 */
	private suspend fun scheduleNow() {
		val now = ZonedDateTime.ofInstant(clock.instant(), ZoneId.systemDefault())
		schedule(now)
	}

	private suspend fun schedule(now: ZonedDateTime) {
		Timber.verbose { "#schedule" }
		val rules = store.data.first()
		val entry = computeNextEvent(rules, now)
		if (entry != null) {
			Timber.debug { "Next event: $entry" }
			scheduler.schedule(entry.time, entry.event)
		} else {
			Timber.debug { "No next time." }
		}
	}

	suspend fun set(index: Int, rule: PowerTimerRule) {
		mutex.withLock {
			Timber.debug { "Setting rule #$index:\n$rule" }
			scheduler.removeMatching { it is PowerEvent }
			store.updateData { it + (index to rule) }
			scheduleNow()
			hooks.any { hook -> hook.onSet(index) }
		}
	}

	suspend fun unset(index: Int) {
		mutex.withLock {
			Timber.debug { "Unsetting rule #$index." }
			scheduler.removeMatching { it is PowerEvent }
			store.updateData { it - index }
			scheduleNow()
			hooks.any { it.onUnset(index) }
		}
	}

}
