/*
 * Dagger Factory that constructs a fresh DevicePolicySystemSettingsWriter on every get call from a
 * DevicePolicyManager and the device owner ComponentName supplied by its two providers. It holds
 * no state beyond the providers, so repeated calls give distinct writers.
 */
package sos.extra.settings.devicepolicy;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import dagger.internal.Factory;

import sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory;
import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;

@SuppressWarnings("all")
public final class DevicePolicySystemSettingsWriter_Factory implements Factory<DevicePolicySystemSettingsWriter> {
    public final AndroidModule_DevicePolicyManagerFactory devicePolicyManagerFactory;
    public final AdminModule_Companion_DeviceOwnerFactory deviceOwnerFactory;

    public DevicePolicySystemSettingsWriter_Factory(AndroidModule_DevicePolicyManagerFactory devicePolicyManagerFactory, AdminModule_Companion_DeviceOwnerFactory deviceOwnerFactory) {
        this.devicePolicyManagerFactory = devicePolicyManagerFactory;
        this.deviceOwnerFactory = deviceOwnerFactory;
    }

    @Override
    public final DevicePolicySystemSettingsWriter get() {
        // The provider is raw, so the result is cast; a misbound type fails here with a
        // ClassCastException instead of at construction.
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager)this.devicePolicyManagerFactory.get();
        // The ComponentName is forwarded as received; this factory neither tests it for null nor
        // verifies device owner status.
        ComponentName deviceOwner = (ComponentName) deviceOwnerFactory.get();
        return new DevicePolicySystemSettingsWriter(devicePolicyManager, deviceOwner);
    }
}
