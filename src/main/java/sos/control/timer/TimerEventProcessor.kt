package sos.control.timer

import kotlin.reflect.KClass

/**
 * Carries out the [TimerEvent]s of one timer. [TimerManager] hands each due event to the first
 * processor that supports the event's class.
 */
interface TimerEventProcessor {

    fun supports(type: KClass<*>): Boolean

    suspend fun process(event: TimerEvent)
}
