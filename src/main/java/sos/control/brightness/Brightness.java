package sos.control.brightness;

/**
 * The private constructor limits direct subclasses to the nested types. Level-based kinds extend
 * Relative.
 */
public abstract class Brightness {

    public static abstract class Relative extends Brightness {

        /**
         * The brightness as a fraction from 0 (darkest) to 1 (brightest).
         */
        public abstract float getFraction();

        /**
         * Returns the brightness scaled to the range 0..[max].
         * @param max The maximum value
         */
        public abstract int scale(int max);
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
