/*
 * Implements KickstarterPackageInstallHelper.Factory by holding the
 * KickstarterPackageInstallHelper_Factory whose public fields carry the three providers.
 */
package sos.control.pm.install.helper;

public final class KickstarterPackageInstallHelper_Factory_Impl implements KickstarterPackageInstallHelper.Factory {
    public final KickstarterPackageInstallHelper_Factory delegateFactory;

    public KickstarterPackageInstallHelper_Factory_Impl(KickstarterPackageInstallHelper_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }
}
