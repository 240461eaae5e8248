/*
 * Has no methods; its only member is COMPANION, the Companion singleton.
 */
package sos.extra.settings.gsf;

public interface GsfSettingsModule {

    Companion COMPANION = Companion.INSTANCE;

    public static final class Companion {

        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
