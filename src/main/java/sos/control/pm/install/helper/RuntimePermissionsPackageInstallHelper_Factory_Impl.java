/*
 * Implements RuntimePermissionsPackageInstallHelper.Factory by holding a
 * RuntimePermissionsPackageInstallHelper_Factory, whose public field carries the permissions
 * provider.
 */
package sos.control.pm.install.helper;

public final class RuntimePermissionsPackageInstallHelper_Factory_Impl implements RuntimePermissionsPackageInstallHelper.Factory {
    public final RuntimePermissionsPackageInstallHelper_Factory delegateFactory;

    public RuntimePermissionsPackageInstallHelper_Factory_Impl(RuntimePermissionsPackageInstallHelper_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }
}
