/*
 * Builds relative brightness values from a float fraction, an int ratio or a position inside an
 * int range. Each path checks its bounds first and throws IllegalArgumentException when the input
 * falls outside them, then wraps a 0..1 fraction in a FloatBrightness.
 */
package sos.control.brightness;

import kotlin.ranges.IntRange;

import unnamed.Preconditions2;

public abstract class BrightnessFactoryKt {
    public static final Brightness.Relative fromFloat(float value) {
        if (!(0.0f <= value && value <= 1.0f)) {
            throw new IllegalArgumentException((value + " not in 0..1").toString());
        }
        return new FloatBrightness(value);
    }

    public static final Brightness.Relative fromIntRatio(int number, int scale) {
        if (0 > number || number > scale) {
            throw new IllegalArgumentException((number + " not in 0.." + scale).toString());
        }
        // Both ends of the range are accepted, so 0 maps to 0.0 and scale maps to 1.0; for
        // example, 64 of 255 gives about 0.251.
        return new FloatBrightness((float) number / (float) scale);
    }

    public static final Brightness.Relative fromIntRange(int value, IntRange range) {
        if (range.getStep() == 1) {
            int start = range.getFirst();
            int endInclusive = range.getLast();
            if (start > value || value > endInclusive) {
                throw new IllegalArgumentException((value + " not in " + range).toString());
            }
            // Maps the range linearly onto 0..1: value 150 in 100..200 gives 50 / 100 = 0.5.
            return new FloatBrightness((float) (value - start) / (float) (endInclusive - start));
        }
        Preconditions2.throwIllegalArgument("range.step != 1");
        return null;
    }
}
