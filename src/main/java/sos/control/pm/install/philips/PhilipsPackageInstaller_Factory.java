/*
 * Builds a PhilipsPackageInstaller on each get() call by pulling a remote-control handle, a shared
 * temp-files factory, a PackageManager and a runtime-permission helper from the four providers
 * given to the constructor. The factory holds no instance of its own, so whether a dependency is
 * shared between installers is decided by its provider. The providers come in three kinds: module
 * factories, a javax.inject.Provider and a dagger.internal.Provider.
 */
package sos.control.pm.install.philips;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import io.torronix.vendor.philips.rc.PhilipsRemoteControl;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_PackageManagerFactory;
import sos.cc.injection.PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory;
import sos.control.pm.install.grantruntimepermissions.InstallGrantRuntimePermissions;
import sos.extra.temp.shared.SharedTempFiles;

public final class PhilipsPackageInstaller_Factory implements Factory<PhilipsPackageInstaller> {

    /**
     * The value from get() is cast to PhilipsRemoteControl when the installer is built; a value of
     * another type throws ClassCastException there.
     */
    public final PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory philipsRemoteControlProvider;
    public final Provider<SharedTempFiles.Factory> sharedTempFilesFactoryProvider;
    public final AndroidModule_PackageManagerFactory packageManagerProvider;
    public final dagger.internal.Provider<InstallGrantRuntimePermissions> installGrantRuntimePermissionsProvider;

    public PhilipsPackageInstaller_Factory(PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory philipsRemoteControlModule_ProvidePhilipsRemoteControlFactory, Provider<SharedTempFiles.Factory> sharedTempFilesFactoryProvider, AndroidModule_PackageManagerFactory packageManagerFactory, dagger.internal.Provider<InstallGrantRuntimePermissions> installGrantRuntimePermissionsProvider) {
        this.philipsRemoteControlProvider = philipsRemoteControlModule_ProvidePhilipsRemoteControlFactory;
        this.sharedTempFilesFactoryProvider = sharedTempFilesFactoryProvider;
        this.packageManagerProvider = packageManagerFactory;
        this.installGrantRuntimePermissionsProvider = installGrantRuntimePermissionsProvider;
    }

    @Override
    public PhilipsPackageInstaller get() {
        // Argument order must match the installer's constructor: remote control, temp-files
        // factory, package manager, permission helper.
        return new PhilipsPackageInstaller(
                (PhilipsRemoteControl) this.philipsRemoteControlProvider.get(),
                this.sharedTempFilesFactoryProvider.get(),
                (PackageManager) this.packageManagerProvider.get(),
                this.installGrantRuntimePermissionsProvider.get()
        );
    }
}
