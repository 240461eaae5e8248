/*
 * Stateless timer event for proprietary power; the private constructor leaves INSTANCE as the only
 * object, so identity comparison is enough.
 */
package sos.control.timer.power.proprietary;

import sos.control.timer.TimerEvent;

public final class ProprietaryPowerEvent implements TimerEvent {
    public static final ProprietaryPowerEvent INSTANCE = new ProprietaryPowerEvent();

    private ProprietaryPowerEvent() {}

    @Override
    public final String toString() {
        return "ProprietaryPowerEvent";
    }
}
