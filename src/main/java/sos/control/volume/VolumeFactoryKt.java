/*
 * Creates FloatVolume values only after a range check, throwing IllegalArgumentException for input
 * outside it.
 */
package sos.control.volume;

public abstract class VolumeFactoryKt {

    public static final Volume fromFraction(float level) {
        // The negated form also rejects NaN, which fails both comparisons.
        if (!(0.0f <= level && level <= 1.0f)) {
            throw new IllegalArgumentException(level + " not in 0..1");
        }
        return new FloatVolume(level);
    }

    public static final Volume fromSteps(int steps, int max) {
        if (!(0 <= steps && steps <= max)) {
            throw new IllegalArgumentException(steps + " not in 0.." + max);
        }
        // For example, 25 of 100 steps gives 0.25.
        return new FloatVolume((float)steps / max);
    }
}
