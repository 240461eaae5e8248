/*
 * Builds a DeviceOwnerPackagePermissions on each get() call from three module factories: a
 * PackageManager, a DevicePolicyManager and the ComponentName of the device owner. Each value is
 * cast to its type as it is read, and nothing is cached here, so any sharing between instances is
 * decided by the module factories.
 */
package sos.control.pm.permissions.devicepolicy;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import dagger.internal.Factory;

import sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory;
import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;
import sos.cc.injection.AndroidModule_PackageManagerFactory;

public final class DeviceOwnerPackagePermissions_Factory implements Factory<DeviceOwnerPackagePermissions> {

    public final AndroidModule_PackageManagerFactory packageManagerProvider;
    public final AndroidModule_DevicePolicyManagerFactory devicePolicyManagerProvider;
    /**
     * Supplies the admin ComponentName; it is cast to ComponentName, so a value of another type
     * fails with ClassCastException in get().
     */
    public final AdminModule_Companion_DeviceOwnerFactory deviceOwnerProvider;

    public DeviceOwnerPackagePermissions_Factory(AndroidModule_PackageManagerFactory packageManagerFactory, AndroidModule_DevicePolicyManagerFactory androidModule_DevicePolicyManagerFactory, AdminModule_Companion_DeviceOwnerFactory adminModule_Companion_DeviceOwnerFactory) {
        this.packageManagerProvider = packageManagerFactory;
        this.devicePolicyManagerProvider = androidModule_DevicePolicyManagerFactory;
        this.deviceOwnerProvider = adminModule_Companion_DeviceOwnerFactory;
    }

    @Override
    public DeviceOwnerPackagePermissions get() {
        // Argument order must match the constructor: package manager, device policy manager,
        // device owner component.
        return new DeviceOwnerPackagePermissions(
                (PackageManager) this.packageManagerProvider.get(),
                (DevicePolicyManager) this.devicePolicyManagerProvider.get(),
                (ComponentName) this.deviceOwnerProvider.get()
        );
    }
}
