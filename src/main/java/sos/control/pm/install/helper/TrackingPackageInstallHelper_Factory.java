/*
 * Keeps the untyped helper provider from which a TrackingPackageInstallHelper is built, without
 * resolving it.
 */
package sos.control.pm.install.helper;

import dagger.internal.Provider;

public final class TrackingPackageInstallHelper_Factory {
    public final Provider helperProvider;

    public TrackingPackageInstallHelper_Factory(Provider helperProvider) {
        this.helperProvider = helperProvider;
    }
}
