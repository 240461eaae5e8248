/*
 * Interface that exposes, through COMPANION, the sole instance of its nested Companion class.
 */
package sos.cc.injection;

public interface NovastarModule {
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

}
