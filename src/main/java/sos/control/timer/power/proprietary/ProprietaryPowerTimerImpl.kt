/*
 * Keeps keyed power rules in a DataStore and uses them to drive power hooks. Each public entry
 * point holds one mutex while it reads the rules, takes the power of the latest past event, and
 * offers that power to the hooks. It then schedules one ProprietaryPowerEvent at the earliest
 * future event time. Calls that change the rules first remove any pending ProprietaryPowerEvent,
 * so the new schedule replaces the old one.
 */
package sos.control.timer.power.proprietary

import android.util.Log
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

internal class ProprietaryPowerTimerImpl(
  val store: DataStore<Map<Int, ProprietaryPowerTimerRule>>,
  private val clock: Clock,
  private val scheduler: TimerEventScheduler,
  private val hooks: List<ProprietaryPowerTimerHooks>
) : ProprietaryPowerTimer, TimeSensitive {

  /**
   * Serialises every public entry point so that store reads, hook calls and scheduler changes from
   * different coroutines never interleave.
   */
  private val mutex = Mutex()

  override suspend fun awaitNextTime() {
    mutex.withLock {
      Timber.v("#onStart")
      logRules()
      applyAndSchedule()
    }
  }

  override suspend fun onTimeReached() {
    mutex.withLock {
      Timber.v("#onTimeChanged")
      // Clearing first means the event scheduled by applyAndSchedule replaces any pending one
      // instead of adding to it.
      scheduler.removeMatching { it is ProprietaryPowerEvent }
      logRules()
      applyAndSchedule()
    }
  }

  override suspend fun reset() {
    mutex.withLock {
      Timber.d("Resetting rules.")
      scheduler.removeMatching { it is ProprietaryPowerEvent }
      store.updateData { emptyMap() }
      onReset()
    }
  }

  suspend fun handleTimerEvent() {
    mutex.withLock {
      Timber.v("#handleTimerEvent")
      applyAndSchedule()
    }
  }

  private suspend fun apply(now: ZonedDateTime) {
    Timber.v("#apply")
    val rules = store.data.first()
    // Flattens each rule's events as PastEventsFunction yields them for now and keeps the power of
    // the latest one. For example, if the events are 08:00 off and 20:00 on, the 20:00 event wins
    // and the power is on.
    val power = if (rules.isEmpty()) null else (rules.values
      .asSequence()
      .flatMap(PastEventsFunction(now))
      .maxByOrNull { it.time }
      !!.power)
    Timber.d("New power: $power")
    power ?: return
    // Hooks are tried in list order, and the first one that returns true ends the loop, so later
    // hooks are not called.
    for (hook in hooks) {
      if (hook.apply(power)) break
    }
  }

  private suspend fun applyAndSchedule() {
    Timber.v("#applyAndSchedule")
    // Reads the clock once so that apply and schedule work from the same moment.
    val time = ZonedDateTime.ofInstant(clock.instant(), ZoneId.systemDefault())
    try {
      apply(time)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Timber.e(e, "Failed to apply proprietary power according to schedule.")
    }
    schedule(time)
  }

  // Without rules the hooks are told to power on.
  private suspend fun onReset() {
    for (hook in hooks) {
      if (hook.apply(true)) break
    }
  }

  private suspend fun logRules() {
    // Skip reading the store when the message would not be logged.
    if (!Timber.isLoggable(Log.DEBUG, null)) return
    val rules = store.data.first().toSortedMap().entries.joinToString("\n")
    Timber.d("Current rules:\n${rules}")
  }

  private suspend fun schedule(now: ZonedDateTime) {
    Timber.v("#schedule")
    val nextTime = store.data
      .first()
      .values
      .asSequence()
      .flatMap(FutureEventsFunction(now))
      .minByOrNull { it.time }
      ?.time
    if (nextTime != null) {
      Timber.d("Next time: $nextTime")
      scheduler.schedule(nextTime, ProprietaryPowerEvent.INSTANCE)
    } else {
      Timber.d("No next time.")
    }
  }

  suspend fun set(key: Int, rule: ProprietaryPowerTimerRule) {
    mutex.withLock {
      Timber.d("Setting rule #$key:\n${rule}")
      scheduler.removeMatching { it is ProprietaryPowerEvent }
      store.updateData { it + (key to rule) }
      applyAndSchedule()
    }
  }

  suspend fun unset(key: Int) {
    mutex.withLock {
      Timber.d("Unsetting rule #$key.")
      scheduler.removeMatching { it is ProprietaryPowerEvent }
      val updated = store.updateData { it - key }
      // Removing the last rule powers on through onReset instead of scheduling.
      if (updated.isEmpty()) onReset()
      else applyAndSchedule()
    }
  }

  suspend fun replace(rules: LinkedHashMap<Int, ProprietaryPowerTimerRule>) {
    mutex.withLock {
      Timber.d("Replacing rules ${rules}")
      scheduler.removeMatching { it is ProprietaryPowerEvent }
      // Stored sorted by key, so the insertion order of the given map is not kept.
      store.updateData { rules.toSortedMap() }
      applyAndSchedule()
    }
  }
}
