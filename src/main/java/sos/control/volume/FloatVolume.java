/*
 * Holds a volume as a float fraction and turns it into whole steps. Equality and hashing both use
 * the float's bit pattern, so NaN equals NaN while 0.0 and -0.0 differ.
 */
package sos.control.volume;

import kotlin.ranges.RangesKt;

final class FloatVolume extends Volume {

    public final float level;

    @Override
    public final float getLevel() {
        return level;
    }

    // Maps the level onto 0..max; any level above zero yields at least 1.
    @Override
    public final int scale(int max) {
        float level = this.level;
        if (level == 0.0f) {
            return 0;
        }
        if (level == 1.0f) {
            return max;
        }
        float scaled = level * max;
        if (Float.isNaN(scaled)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Example: level 0.004 with max 100 gives 0.4, which rounds to 0 and is lifted to 1; level
        // 0.5 with max 7 gives 3.5, which rounds to 4. With max below 1, coerceIn is handed the
        // empty range 1..max and throws.
        return RangesKt.coerceIn(Math.round(scaled), 1, max);
    }

    public FloatVolume(float level) {
        super();
        this.level = level;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(level);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof FloatVolume))
            return false;
        FloatVolume volume = (FloatVolume) o;
        return Float.compare(level, volume.level) == 0;
    }

    @Override
    public final String toString() {
        return "FloatVolume(float=" + level + ")";
    }
}
