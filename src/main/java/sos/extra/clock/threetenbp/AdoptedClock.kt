/*
 * Adapts a sos.extra clock to threetenbp, reading zone and instant from it on every call.
 */
package sos.extra.clock.threetenbp

import org.threeten.bp.Clock
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

/**
 * [sos.extra.clock.Clock] adapted to threetenbp [Clock].
 */
internal class AdoptedClock(private val clock: sos.extra.clock.Clock) : Clock() {
    /**
     * Resolved on each call; an unrecognised zone name makes ZoneId.of throw.
     */
    override fun getZone(): ZoneId = ZoneId.of(clock.getName())

    override fun withZone(zone: ZoneId): Clock = throw UnsupportedOperationException()

    override fun instant(): Instant = Instant.ofEpochMilli(clock.elapsedMillis())
}
