package sos.control.pm.uninstall.safe;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Set;

import sos.cc.injection.PackageModule_Companion_ProtectedPackageNamesFactory;

public final class SafePackageUninstaller_Factory implements Factory<SafePackageUninstaller> {
    public final Provider uninstallerProvider;

    public final PackageModule_Companion_ProtectedPackageNamesFactory protectedPackageNamesProvider;

    public SafePackageUninstaller_Factory(Provider uninstallerProvider, PackageModule_Companion_ProtectedPackageNamesFactory protectedPackageNamesProvider) {
        this.uninstallerProvider = uninstallerProvider;
        this.protectedPackageNamesProvider = protectedPackageNamesProvider;
    }

    @Override
    public final SafePackageUninstaller get() {
        // The uninstaller provider is passed unresolved, while the protected package names are
        // resolved now and cast to a raw Set.
        return new SafePackageUninstaller(uninstallerProvider, (Set) protectedPackageNamesProvider.get());
    }
}
