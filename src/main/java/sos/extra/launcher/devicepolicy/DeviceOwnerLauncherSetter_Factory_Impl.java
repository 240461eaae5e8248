/*
 * Implements DeviceOwnerLauncherSetter.Factory by pairing a ComponentName chosen by the caller at
 * create time with the DevicePolicyManager from the delegate's provider. The provider is read anew
 * on each create call.
 */
package sos.extra.launcher.devicepolicy;

public final class DeviceOwnerLauncherSetter_Factory_Impl implements DeviceOwnerLauncherSetter.Factory {
    public final DeviceOwnerLauncherSetter_Factory delegateFactory;

    public DeviceOwnerLauncherSetter_Factory_Impl(DeviceOwnerLauncherSetter_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public DeviceOwnerLauncherSetter create(android.content.ComponentName componentName) {
        return new DeviceOwnerLauncherSetter(
                (android.app.admin.DevicePolicyManager) delegateFactory.devicePolicyManagerProvider.get(), componentName);
    }
}
