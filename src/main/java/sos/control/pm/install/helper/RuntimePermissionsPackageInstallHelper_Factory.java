/*
 * Stores the untyped permissions provider used to build a RuntimePermissionsPackageInstallHelper;
 * nothing is resolved on construction.
 */
package sos.control.pm.install.helper;

import javax.inject.Provider;

public final class RuntimePermissionsPackageInstallHelper_Factory {
    public final Provider permissionsProvider;

    public RuntimePermissionsPackageInstallHelper_Factory(Provider permissionsProvider) {
        this.permissionsProvider = permissionsProvider;
    }
}
