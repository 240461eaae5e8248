/*
 * Holds install-helper settings, a StartPolicy and an enabled flag, with DEFAULT_OPTIONS set to
 * StartPolicy.DEFAULT and disabled.
 */
package sos.control.pm.install.helper;

public final class Options {
    public static final Companion Companion = new Companion();
    public static final Options DEFAULT_OPTIONS = new Options(StartPolicy.DEFAULT, false);
    public final boolean enabled;
    public final StartPolicy startPolicy;

    public static final class Companion {
        private Companion() {
        }
    }

    public static final class Builder {
        public boolean enabled;
        public StartPolicy startPolicy;

        /**
         * A new Builder copies DEFAULT_OPTIONS, so it starts with StartPolicy.DEFAULT and enabled
         * false.
         */
        public Builder() {
            Options defaultOptions = Options.DEFAULT_OPTIONS;
            this.startPolicy = defaultOptions.startPolicy;
            this.enabled = defaultOptions.enabled;
        }
    }

    /**
     * Arguments come as policy then flag, the reverse of the field declarations.
     */
    public Options(StartPolicy startPolicy, boolean enabled) {
        this.startPolicy = startPolicy;
        this.enabled = enabled;
    }
}
