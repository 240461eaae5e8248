/*
 * Keeps the untyped helper provider from which a StartingPackageInstallHelper is built, without
 * resolving it.
 */
package sos.control.pm.install.helper;

import dagger.internal.Provider;

public final class StartingPackageInstallHelper_Factory {
    public final Provider helperProvider;

    public StartingPackageInstallHelper_Factory(Provider helperProvider) {
        this.helperProvider = helperProvider;
    }
}
