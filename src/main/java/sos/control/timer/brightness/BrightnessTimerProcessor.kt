/*
 * Hands brightness timer events to the timer's handleTimerEvent; process casts both the event and
 * the timer, throwing ClassCastException for other types, and supports matches the BrightnessEvent
 * class by equality, not subtype.
 */
package sos.control.timer.brightness

import sos.control.timer.TimerEvent
import sos.control.timer.TimerEventProcessor
import kotlin.reflect.KClass

class BrightnessTimerProcessor(private val timer: BrightnessTimer) : TimerEventProcessor {

    override suspend fun process(event: TimerEvent) {
        event as BrightnessEvent
        (timer as BrightnessTimerImpl).handleTimerEvent()
    }

    override fun supports(type: KClass<*>) = when (type) {
        BrightnessEvent::class -> true
        else                     -> false
    }

}
