/*
 * Implements StartingPackageInstallHelper.Factory by holding one
 * StartingPackageInstallHelper_Factory, whose public field carries the helper provider.
 */
package sos.control.pm.install.helper;

public final class StartingPackageInstallHelper_Factory_Impl implements StartingPackageInstallHelper.Factory {
    public final StartingPackageInstallHelper_Factory delegateFactory;

    public StartingPackageInstallHelper_Factory_Impl(StartingPackageInstallHelper_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }
}
