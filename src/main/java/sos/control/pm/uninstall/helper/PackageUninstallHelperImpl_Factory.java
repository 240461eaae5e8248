/*
 * Dagger factory that builds a PackageUninstallHelperImpl on each get(), giving it the uninstaller
 * provider itself and a tracker resolved at call time.
 */
package sos.control.pm.uninstall.helper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.control.pm.tracker.MutablePackageTracker;

public final class PackageUninstallHelperImpl_Factory implements Factory<PackageUninstallHelperImpl> {
    /**
     * This provider is passed on unresolved, so the helper decides when to obtain an uninstaller.
     */
    public final Provider uninstallerProvider;

    public final javax.inject.Provider<MutablePackageTracker> trackerProvider;

    public PackageUninstallHelperImpl_Factory(Provider uninstallerProvider, javax.inject.Provider<MutablePackageTracker> trackerProvider) {
        this.uninstallerProvider = uninstallerProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public final PackageUninstallHelperImpl get() {
        return new PackageUninstallHelperImpl(uninstallerProvider, (MutablePackageTracker) trackerProvider.get());
    }
}
