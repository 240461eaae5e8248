/*
 * Wraps a double that format treats as kelvins and renders as text with a unit symbol. Ordering
 * and equality both use Double.compare, so NaN equals NaN while 0.0 and -0.0 differ, which matches
 * a hashCode built from doubleToLongBits. format chooses scientific, fixed-fraction or
 * magnitude-based precision output and reuses per-thread DecimalFormat instances held in
 * FormatToDecimalsKt.
 */
package sos.info.temperature;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

import unnamed.ThrowHelper;

/** @noinspection unchecked, rawtypes*/
@SuppressWarnings("unused")
public final class Temperature implements Comparable {
    public static final Companion Companion = new Companion();

    public final static class Companion {
    }

    public final double value;

    public Temperature(double value) {
        this.value = value;
    }

    @Override public int compareTo(Object o) {
        double d1 = this.value;
        // A non-Temperature argument throws ClassCastException.
        double d2 = ((Temperature) o).value;
        return Double.compare(d1, d2);
    }

    @Override public boolean equals(Object o) {
        return o instanceof Temperature && Double.compare(this.value, ((Temperature) o).value) == 0;
    }

    @Override public int hashCode() {
        long val = Double.doubleToLongBits(this.value);
        // Folds the high and low 32 bits together, the same way Double.hashCode does.
        return ((int) (val ^ (val >>> 32)));
    }

    public static String format(double value) {
        if (Double.isInfinite(value)) {
            // Infinities print as "Infinity" or "-Infinity" with no unit appended.
            return String.valueOf(value);
        } else if (value == 0.0) {
            return "0K";
        } else {
            // The unit is fixed to KELVINS, so only the "K" branch of the switch below is reached.
            TemperatureUnit preferred_unit = TemperatureUnit.KELVINS;

            double temp_kelvins = fromKelvins(value, preferred_unit);
            boolean scientific;
            int decimalPlaces = 0;
            // Anything below 0.000001, including every negative, takes the scientific form. Values
            // from there up to just under 1 get up to seven fraction digits, e.g. 0.5. From 1
            // upward, precision shrinks with magnitude: 5.0 gets 2 digits, 42.0 gets 1 and 250.0
            // gets 0.
            if (temp_kelvins < 0.000001) {
                scientific = true;
            } else {
                scientific = false;
                if (temp_kelvins < 1.0) {
                    decimalPlaces = 7;
                }
            }

            double preferred_temperature = fromKelvins(value, preferred_unit);
            String markedValue;
            if (scientific) {
                DecimalFormatSymbols negativeSymbols = FormatToDecimalsKt.negativeExponentSymbols;
                ThreadLocal scientificFormat = FormatToDecimalsKt.scientificFormat;
                // DecimalFormat is not thread-safe, so each thread lazily builds its own "0E0"
                // format with at least two fraction digits.
                Object cached = scientificFormat.get();
                if (cached == null) {
                    DecimalFormat created = new DecimalFormat("0E0", negativeSymbols);
                    cached = created;
                    created.setMinimumFractionDigits(2);
                    scientificFormat.set(cached);
                }
                DecimalFormat format = (DecimalFormat) cached;
                // Values of magnitude at least one get a positive exponent sign
                format.setDecimalFormatSymbols(preferred_temperature >= 1.0 || preferred_temperature <= -1.0
                        ? FormatToDecimalsKt.positiveExponentSymbols : negativeSymbols);
                markedValue = format.format(preferred_temperature);
            } else if (decimalPlaces > 0) {
                // This branch builds a new, uncached format on each call.
                DecimalFormat format = FormatToDecimalsKt.createFormatForDecimals(0);
                format.setMaximumFractionDigits(decimalPlaces);
                markedValue = format.format(preferred_temperature);
            } else {
                double abs = Math.abs(preferred_temperature);
                int precision = 0;
                if (abs < 1.0) {
                    precision = 3;
                } else if (abs < 10.0) {
                    precision = 2;
                } else if (abs < 100.0) {
                    precision = 1;
                }
                ThreadLocal[] precisionFormats = FormatToDecimalsKt.precisionFormats;
                NumberFormat format;
                // Formats are cached per precision index; a precision past the array's end gets a
                // fresh, uncached instance.
                if (precision < precisionFormats.length) {
                    ThreadLocal local = precisionFormats[precision];
                    Object cached = local.get();
                    if (cached == null) {
                        cached = FormatToDecimalsKt.createFormatForDecimals(precision);
                        local.set(cached);
                    }
                    format = (DecimalFormat) cached;
                } else {
                    format = FormatToDecimalsKt.createFormatForDecimals(precision);
                }
                markedValue = format.format(preferred_temperature);
            }

            String sign;
            switch (preferred_unit) {
                case KELVINS:
                    sign = "K";
                    break;
                case DEGREES_CELSIUS:
                    sign = "°C";
                    break;
                case DEGREES_FAHRENHEIT:
                    sign = "°F";
                    break;
                default:
                    ThrowHelper.throwNoWhenBranchMatched();
                    return null;
            }

            return markedValue.concat(sign);
        }
    }

    @Override public String toString() {
        return format(this.value);
    }

    public static double fromKelvins(double value, TemperatureUnit unit) {
        // Calls convert on the target unit with KELVINS as the second argument; TemperatureKt uses
        // the reverse arrangement to reach kelvins.
        return unit.convert(value, TemperatureUnit.KELVINS);
    }
}
