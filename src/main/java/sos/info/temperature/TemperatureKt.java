/*
 * Converts a value in the given unit to kelvins and rejects negative results through
 * Preconditions2.throwIllegalArgument. An exact 0.0 passes, and a NaN result fails the >= test and
 * is rejected.
 */
package sos.info.temperature;

import unnamed.Preconditions2;

public abstract class TemperatureKt {
    public static double toKelvinsChecked(double value, TemperatureUnit unit) {
        double result = TemperatureUnit.KELVINS.convert(value, unit);
        // Kelvins can't be below absolute zero.
        if (result >= 0.0) {
            return result;
        } else {
            Preconditions2.throwIllegalArgument("Value must be above or equal to absolute zero.");
            return 0.0;
        }
    }
}
