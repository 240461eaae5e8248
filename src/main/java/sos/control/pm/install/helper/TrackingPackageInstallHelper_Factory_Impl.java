/*
 * Implements TrackingPackageInstallHelper.Factory by holding one
 * TrackingPackageInstallHelper_Factory, whose public field carries the helper provider.
 */
package sos.control.pm.install.helper;

public final class TrackingPackageInstallHelper_Factory_Impl implements TrackingPackageInstallHelper.Factory {
    public final TrackingPackageInstallHelper_Factory delegateFactory;

    public TrackingPackageInstallHelper_Factory_Impl(TrackingPackageInstallHelper_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }
}
