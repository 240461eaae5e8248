package sos.control.timer

import dagger.internal.SetFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.Clock
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import kotlin.reflect.KClass

class TimerManagerTest {

    private class Ping(val n: Int) : TimerEvent
    private class Other : TimerEvent

    private class Armed : TimerExecutionScheduler {
        val calls = mutableListOf<Long?>()
        override fun schedule(millis: Long) { calls += millis }
        override fun cancel() { calls += null }
    }

    private val now = Instant.parse("2026-12-16T10:00:00Z")
    private fun at(seconds: Long) = ZonedDateTime.ofInstant(now.plusSeconds(seconds), ZoneId.systemDefault())

    @Test
    fun runsDueEventsThroughTheirProcessorAndArmsTheNextOne() = runBlocking {
        val processed = mutableListOf<Int>()
        val processor = object : TimerEventProcessor {
            override fun supports(type: KClass<*>) = type == Ping::class
            override suspend fun process(event: TimerEvent) { processed += (event as Ping).n }
        }
        val armed = Armed()
        val manager = TimerManager(
            Clock.fixed(now, ZoneId.systemDefault()),
            SetFactory.builder<TimerEventProcessor>(1, 0).addProvider { processor }.build(),
            armed
        )

        manager.schedule(at(60), Ping(2))
        manager.schedule(at(0), Ping(1))
        manager.schedule(at(-5), Other())
        // The earliest pending event is armed each time.
        assertEquals(listOf<Long?>(at(60).toEpochMilli(), at(0).toEpochMilli(), at(-5).toEpochMilli()), armed.calls)

        manager.execute()
        // Only the due event with a processor runs; the one without is dropped; the rest is armed.
        assertEquals(listOf(1), processed)
        assertEquals(at(60).toEpochMilli(), armed.calls.last())

        manager.removeMatching { it is Ping }
        assertEquals(null, armed.calls.last())
    }

    private fun ZonedDateTime.toEpochMilli() = toInstant().toEpochMilli()
}
