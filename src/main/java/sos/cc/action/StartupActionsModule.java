/*
 * Declares nothing but a singleton Companion, reachable through the constant companion.
 */
package sos.cc.action;

public interface StartupActionsModule {
    Companion companion = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
