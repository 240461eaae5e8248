package sos.extra.clock

import java.util.TimeZone

/** System [Clock], is entry point to the system time and time zone. */
object SystemClock : Clock {

    /**
     * Wall-clock epoch millis, not monotonic; AdoptedClock reads it as an epoch instant.
     */
    override fun elapsedMillis(): Long = System.currentTimeMillis()

    override fun getName(): String = TimeZone.getDefault().id
}
