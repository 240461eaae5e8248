/*
 * Keeps a list of timed events and runs the due ones through matching processors. schedule and
 * removeMatching edit the list under the object's lock, then point the execution scheduler at the
 * earliest remaining time or cancel it. execute removes every event due by the clock's current
 * time, hands each to a supporting processor, then reschedules unless the schedule changed
 * meanwhile.
 */
package sos.control.timer

import dagger.internal.SetFactory
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import org.threeten.bp.Clock
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

internal class TimerManager(
    private val clock: Clock,
    private val processors: SetFactory<TimerEventProcessor>,
    private val executionScheduler: TimerExecutionScheduler
) : TimerEventScheduler, TimerExecutor {

    /**
     * Replaced wholesale under the lock and kept in insertion order, so the earliest entry is
     * found by scanning.
     */
    private var scheduledEvents = emptyList<ScheduledTimerEvent>()
    private val generation = AtomicInteger(0)

    override suspend fun execute() {
        // Every rescheduleNext bumps the counter, so a schedule or removeMatching call during
        // processing suppresses the final reschedule here.
        val gen = generation.get()
        Timber.v("#executePendingEvents")

        val now = ZonedDateTime.ofInstant(clock.instant(), ZoneId.systemDefault())
        // The list is split and replaced under the lock, and processing runs outside it.
        val pendingEvents = synchronized(this) {
            val pending = mutableListOf<ScheduledTimerEvent>()
            val remaining = mutableListOf<ScheduledTimerEvent>()
            scheduledEvents.forEach {
                // The comparison is inclusive, so at 10:00 events for 9:59 and 10:00 run, while
                // 10:01 stays.
                if (it.time <= now) {
                    pending.add(it)
                } else {
                    remaining.add(it)
                }
            }
            scheduledEvents = remaining
            logSchedule()
            Timber.d("Pending events:\n${pending.joinToString("\n")}")
            pending
        }
        pendingEvents.forEach {
            val event = it.event
            val processor = try {
                findProcessor(event)
            } catch (e: NoSuchElementException) {
                Timber.e("No processor for timer event: $event")
                return@forEach
            }
            try {
                processor.process(event)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(e, "Error while processing timer event: $event")
            }
        }
        // Only reschedule if the schedule was not changed in the meantime
        if (gen == generation.get()) {
            rescheduleNext()
        }
    }

    private suspend fun findProcessor(e: TimerEvent): TimerEventProcessor {
        // With several matches, the first in the set's iteration order wins.
        return processors.get().first { it.supports(e::class) }
    }

    private fun logSchedule() {
        val s = scheduledEvents
        Timber.d(if (s.isEmpty()) "Current schedule is empty." else "Current schedule:\n${s.joinToString(
            "\n"
        )}")
    }

    @Synchronized
    private fun rescheduleNext() {
        // The earliest time goes to the scheduler as epoch milliseconds.
        val next = scheduledEvents.minByOrNull { it.time }
        if (next != null) {
            executionScheduler.schedule(next.time.toInstant().toEpochMilli())
        } else {
            executionScheduler.cancel()
        }
        generation.incrementAndGet()
    }

    @Synchronized
    override fun schedule(time: ZonedDateTime, event: TimerEvent) {
        // Duplicates are kept, and each one runs.
        scheduledEvents = scheduledEvents + ScheduledTimerEvent(
            time,
            event
        )
        logSchedule()
        rescheduleNext()
    }

    @Synchronized
    override fun removeMatching(predicate: (TimerEvent) -> Boolean) {
        val size = scheduledEvents.size
        scheduledEvents = scheduledEvents.filterNot {
            predicate(it.event)
        }
        // Nothing is logged or rescheduled unless at least one entry was removed.
        if (scheduledEvents.size != size) {
            logSchedule()
            rescheduleNext()
        }
    }
}
