/*
 * Builds a HisensePackageInstaller on every get() call from five providers: a Context, a hotel
 * system manager, a shared temp-files factory, a PackageManager and a runtime-permission helper.
 * The factory stores the providers as given and caches no installer, so whether two installers
 * share a dependency depends on each provider.
 */
package sos.control.pm.install.hisense;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import io.torronix.com.hisense.hotel.HotelSystemManager;

import sos.cc.injection.AndroidModule_PackageManagerFactory;
import sos.control.pm.install.grantruntimepermissions.InstallGrantRuntimePermissions;
import sos.extra.temp.shared.SharedTempFiles;

public final class HisensePackageInstaller_Factory implements Factory<HisensePackageInstaller> {

    /**
     * Raw InstanceFactory, so get() yields Object and the value is cast to Context in get(); a
     * value of another type fails there with ClassCastException.
     */
    public final InstanceFactory contextProvider;
    public final Provider<HotelSystemManager> hotelSystemManagerProvider;
    public final javax.inject.Provider<SharedTempFiles.Factory> sharedTempFilesFactoryProvider;
    public final AndroidModule_PackageManagerFactory packageManagerProvider;
    public final javax.inject.Provider<InstallGrantRuntimePermissions> installGrantRuntimePermissionsProvider;

    public HisensePackageInstaller_Factory(InstanceFactory instanceFactory, Provider<HotelSystemManager> hotelSystemManagerProvider, javax.inject.Provider<SharedTempFiles.Factory> sharedTempFilesFactoryProvider, AndroidModule_PackageManagerFactory packageManagerFactory, javax.inject.Provider<InstallGrantRuntimePermissions> installGrantRuntimePermissionsProvider) {
        this.contextProvider = instanceFactory;
        this.hotelSystemManagerProvider = hotelSystemManagerProvider;
        this.sharedTempFilesFactoryProvider = sharedTempFilesFactoryProvider;
        this.packageManagerProvider = packageManagerFactory;
        this.installGrantRuntimePermissionsProvider = installGrantRuntimePermissionsProvider;
    }

    @Override
    public HisensePackageInstaller get() {
        // Arguments must follow the installer's constructor order: context, hotel manager,
        // temp-files factory, package manager, permission helper.
        return new HisensePackageInstaller(
                (Context) this.contextProvider.get(),
                this.hotelSystemManagerProvider.get(),
                this.sharedTempFilesFactoryProvider.get(),
                (PackageManager) this.packageManagerProvider.get(),
                this.installGrantRuntimePermissionsProvider.get()
        );
    }
}
