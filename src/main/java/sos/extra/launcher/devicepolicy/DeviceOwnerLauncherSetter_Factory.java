package sos.extra.launcher.devicepolicy;

import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;

/**
 * Keeps the DevicePolicyManager factory; this class builds nothing itself.
 */
public final class DeviceOwnerLauncherSetter_Factory {
    public final AndroidModule_DevicePolicyManagerFactory devicePolicyManagerFactory;

    public DeviceOwnerLauncherSetter_Factory(AndroidModule_DevicePolicyManagerFactory devicePolicyManagerFactory) {
        this.devicePolicyManagerFactory = devicePolicyManagerFactory;
    }
}
