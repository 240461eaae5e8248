/*
 * Immutable pair of a zoned moment and a power flag; toString prints both, as in
 * TimedProprietaryPowerEvent(time=..., power=true).
 */
package sos.control.timer.power.proprietary;

import org.threeten.bp.ZonedDateTime;

public final class TimedProprietaryPowerEvent {
    public final ZonedDateTime time;
    public final boolean power;

    public TimedProprietaryPowerEvent(ZonedDateTime time, boolean power) {
        this.time = time;
        this.power = power;
    }

    @Override
    public final String toString() {
        return "TimedProprietaryPowerEvent(time=" + time + ", power=" + power + ")";
    }
}
