/*
 * Pairs a PowerEvent with a ZonedDateTime in two final fields, with a toString that lists both.
 */
package sos.control.timer.power;

import org.threeten.bp.ZonedDateTime;

public final class TimedPowerEvent {
	public final ZonedDateTime time;

	public final PowerEvent event;

	public TimedPowerEvent(ZonedDateTime time, PowerEvent event) {
		this.time = time;
		this.event = event;
	}

	@Override
	public String toString() {
		return "TimedPowerEvent(time=" + time + ", event=" + event + ")";
	}
}
