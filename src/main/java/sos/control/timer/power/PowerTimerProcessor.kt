/*
 * Routes TimerEvents to PowerTimerImpl.handleTimerEvent, and supports accepts PowerEvent and its
 * subtypes.
 */
package sos.control.timer.power

import kotlin.reflect.KClass

import sos.control.timer.TimerEvent
import sos.control.timer.TimerEventProcessor

class PowerTimerProcessor(
	private val timer: PowerTimer,
) : TimerEventProcessor {
	override suspend fun process(event: TimerEvent) {
		(timer as PowerTimerImpl).handleTimerEvent(event as PowerEvent)
	}

	override fun supports(type: KClass<*>): Boolean = PowerEvent::class.java.isAssignableFrom(type.java)
}
