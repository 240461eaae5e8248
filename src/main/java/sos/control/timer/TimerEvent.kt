package sos.control.timer

/**
 * An event that a timer asks the [TimerEventScheduler] to hand back at a given time; a
 * [TimerEventProcessor] that supports its class carries it out.
 */
interface TimerEvent
