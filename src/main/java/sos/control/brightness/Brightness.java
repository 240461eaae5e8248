package sos.control.brightness;

/**
 * Sealed: the direct subclasses are the nested types. Level-based kinds extend
 * Relative.
 */
public abstract sealed class Brightness permits Brightness.Relative, Brightness.Automatic {

    public static abstract non-sealed class Relative extends Brightness {

        /**
         * The brightness as a fraction from 0 (darkest) to 1 (brightest).
         */
        public abstract float getFraction();

        /**
         * Returns the brightness scaled to the range 0..[max].
         * @param max The maximum value
         */
        public abstract int scale(int max);

        /**
         * Returns the brightness scaled onto [range] (step 1).
         */
        public abstract int scaleToRange(kotlin.ranges.IntRange range);
    }

    /**
     * A stateless singleton that carries no level. Compare it against INSTANCE or with instanceof.
     */
    public static final class Automatic extends Brightness {

        public static final Automatic INSTANCE = new Automatic();

        private Automatic() {}

        @Override
        public final String toString() {
            return "AutomaticBrightness";
        }
    }

    private Brightness() {}
}
