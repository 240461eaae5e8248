/*
 * Dagger Factory that, on every get call, builds a new DevicePolicyGlobalSettingsWriter from a
 * DevicePolicyManager and the device owner ComponentName taken from its two providers. Nothing is
 * cached here, so each call yields a separate writer instance.
 */
package sos.extra.settings.devicepolicy;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import dagger.internal.Factory;

import sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory;
import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;

@SuppressWarnings("all")
public final class DevicePolicyGlobalSettingsWriter_Factory implements Factory<DevicePolicyGlobalSettingsWriter> {
    public final AndroidModule_DevicePolicyManagerFactory devicePolicyManagerFactory;
    public final AdminModule_Companion_DeviceOwnerFactory deviceOwnerFactory;

    public DevicePolicyGlobalSettingsWriter_Factory(AndroidModule_DevicePolicyManagerFactory devicePolicyManagerFactory, AdminModule_Companion_DeviceOwnerFactory deviceOwnerFactory) {
        this.devicePolicyManagerFactory = devicePolicyManagerFactory;
        this.deviceOwnerFactory = deviceOwnerFactory;
    }

    @Override
    public final DevicePolicyGlobalSettingsWriter get() {
        // Raw provider results are cast; a misbound provider fails here with a ClassCastException
        // rather than when this factory is constructed.
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager)this.devicePolicyManagerFactory.get();
        // The device owner ComponentName is passed on as given; this factory does not check it for
        // null or confirm that the app actually holds device owner status.
        ComponentName deviceOwner = (ComponentName) deviceOwnerFactory.get();
        return new DevicePolicyGlobalSettingsWriter(devicePolicyManager, deviceOwner);
    }
}
