/*
 * Wraps the given list of modes in a SwitchingPowerOnModesImpl and returns it as PowerOnModes.
 */
package sos.control.power.poweronmode;

import kotlin.collections.builders.ListBuilder;

public abstract class PowerOnModesFactory {
    public static final PowerOnModes create(final ListBuilder list) {
        return new SwitchingPowerOnModesImpl(list);
    }
}
