/*
 * Implements AppOpsPackageInstallHelper.Factory around one AppOpsPackageInstallHelper_Factory,
 * whose public field carries the Context provider.
 */
package sos.control.pm.install.helper;

public final class AppOpsPackageInstallHelper_Factory_Impl implements AppOpsPackageInstallHelper.Factory {
    public final AppOpsPackageInstallHelper_Factory delegateFactory;

    public AppOpsPackageInstallHelper_Factory_Impl(AppOpsPackageInstallHelper_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }
}
