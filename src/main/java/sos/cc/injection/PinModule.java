/*
 * Interface whose COMPANION field holds the one Companion instance its private constructor allows.
 */
package sos.cc.injection;

public interface PinModule {
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

}
