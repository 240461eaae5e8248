/*
 * Contains just a singleton Companion, reachable as companion.
 */
package sos.cc.injection;

public interface SecretsModule {
    Companion companion = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
