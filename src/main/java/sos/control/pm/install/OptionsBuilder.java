/*
 * Mutable counterpart of Options; the copy constructor lets a caller change one flag and rebuild.
 */
package sos.control.pm.install;

public final class OptionsBuilder {
    public boolean allowTest;

    public boolean grantRuntimePermissions;

    public OptionsBuilder(Options options) {
        this.allowTest = options.allowTest;

        this.grantRuntimePermissions = options.grantRuntimePermissions;
    }

    public OptionsBuilder() {
    }
}
