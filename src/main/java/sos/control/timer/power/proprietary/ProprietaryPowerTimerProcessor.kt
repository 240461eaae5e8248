package sos.control.timer.power.proprietary

import dev.zacsweers.metro.Inject
import sos.control.timer.TimerEvent
import sos.control.timer.TimerEventProcessor
import kotlin.reflect.KClass

@Inject
class ProprietaryPowerTimerProcessor(private val timer: ProprietaryPowerTimer) : TimerEventProcessor {

    override suspend fun process(event: TimerEvent) = run {
        // This cast throws for any other event type, so events must reach this only after
        // supports accepts their class.
        event as ProprietaryPowerEvent
        (timer as ProprietaryPowerTimerImpl).handleTimerEvent()
    }

    /**
     * Subclasses of ProprietaryPowerEvent are accepted too, not just the exact class.
     */
    override fun supports(type: KClass<*>): Boolean =
        ProprietaryPowerEvent::class.java.isAssignableFrom(type.java)
}
