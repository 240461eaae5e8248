/*
 * Holds a brightness as a float fraction and converts it to integer steps for a device scale or an
 * int range. scale multiplies the fraction by the scale and rounds it, but keeps 0 and 1 exact.
 * scaleToRange reuses scale on the range width and then shifts the result by the range start.
 * equals and hashCode both work from the float's bit-level comparison, so they stay consistent
 * with each other.
 */
package sos.control.brightness;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import unnamed.Preconditions2;

final class FloatBrightness extends Brightness.Relative {
    public final float value;

    public FloatBrightness(float value) {
        this.value = value;
    }

    @Override
    public final float getFraction() {
        return this.value;
    }

    @Override
    public final int scale(int scale) {
        float fraction = this.value;
        if (fraction == 0.0f) {
            return 0;
        }
        if (fraction == 1.0f) {
            return scale;
        }
        float scaled = fraction * ((float) scale);
        if (!Float.isNaN(scaled)) {
            // Any fraction strictly between 0 and 1 yields at least 1, so a dim but nonzero level
            // never becomes 0: 0.001 × 255 = 0.255 rounds to 0 and is raised to 1.
            return RangesKt.coerceIn(Math.round(scaled), 1, scale);
        }
        Preconditions2.throwIllegalArgument("Cannot round NaN value.");
        return 0;
    }

    @Override
    public final int scaleToRange(IntRange range) {
        int first = range.getFirst();
        if (range.getStep() == 1) {
            // Example: fraction 0.5 on 10..20 scales the width 10 to 5 and adds the start 10,
            // giving 15.
            return scale(range.getLast() - first) + first;
        }
        Preconditions2.throwIllegalArgument("range.step != 1");
        return 0;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof FloatBrightness)) {
            return false;
        }
        return Float.compare(this.value, ((FloatBrightness) that).value) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.value);
    }

    @Override
    public final String toString() {
        return "FloatBrightness(float=" + this.value + ")";
    }
}
