/*
 * Passes timer events of type ActionEvent, or any subtype, to the action timer; the nested factory
 * builds the processor from a timer provider.
 */
package sos.control.timer.action

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import kotlin.reflect.KClass
import sos.control.timer.TimerEvent
import sos.control.timer.TimerEventProcessor

class ActionTimerProcessor(private val timer: ActionTimer) : TimerEventProcessor {
    class MetroFactory(timerProvider: Provider<ActionTimer>) : Factory<ActionTimerProcessor> {
        private val timerProvider = timerProvider
        override fun invoke(): ActionTimerProcessor {
            return ActionTimerProcessor(timerProvider())
        }

        companion object
    }

    override fun supports(type: KClass<*>) = ActionEvent::class.java.isAssignableFrom(type.java)

    /**
     * Both casts throw ClassCastException if supports was not checked first or if the timer is not
     * ActionTimerImpl.
     */
    override suspend fun process(event: TimerEvent) {
        (event as ActionEvent).let { (timer as ActionTimerImpl).handleTimerEvent(it) }
    }
}
