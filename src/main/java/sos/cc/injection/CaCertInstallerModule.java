/*
 * Declares no members beyond a singleton Companion reached as companion.
 */
package sos.cc.injection;

public interface CaCertInstallerModule {
    Companion companion = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
