/*
 * Holds the DevicePolicyManager provider that DeviceOwnerLauncherSetter_Factory_Impl reads
 * whenever it creates a setter; this class builds nothing itself.
 */
package sos.extra.launcher.devicepolicy;

import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;

public final class DeviceOwnerLauncherSetter_Factory {
    public final AndroidModule_DevicePolicyManagerFactory devicePolicyManagerProvider;

    public DeviceOwnerLauncherSetter_Factory(AndroidModule_DevicePolicyManagerFactory devicePolicyManagerProvider) {
        this.devicePolicyManagerProvider = devicePolicyManagerProvider;
    }
}
