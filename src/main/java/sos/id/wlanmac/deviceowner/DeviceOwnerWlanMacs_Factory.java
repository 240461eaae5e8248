/*
 * Creates a DeviceOwnerWlanMacs on every get call from three stored factories, all resolved at
 * that time. The device policy manager and IsDeviceOwner values come back untyped and are cast to
 * their types. The HasWifiManager factory returns a new instance on each call.
 */
package sos.id.wlanmac.deviceowner;

import android.app.admin.DevicePolicyManager;

import dagger.internal.Factory;

import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;
import sos.extra.requirements.android.IsDeviceOwner;
import sos.extra.requirements.android.IsDeviceOwner_Factory;
import sos.id.wlanmac.android.HasWifiManager_Factory;

public final class DeviceOwnerWlanMacs_Factory implements Factory<DeviceOwnerWlanMacs> {
  public final AndroidModule_DevicePolicyManagerFactory devicePolicyManagerProvider;

  public final HasWifiManager_Factory hasWifiManagerProvider;

  public final IsDeviceOwner_Factory isDeviceOwnerProvider;

  public DeviceOwnerWlanMacs_Factory(
      AndroidModule_DevicePolicyManagerFactory devicePolicyManagerProvider,
      HasWifiManager_Factory hasWifiManagerProvider, IsDeviceOwner_Factory isDeviceOwnerProvider) {
    this.devicePolicyManagerProvider = devicePolicyManagerProvider;
    this.hasWifiManagerProvider = hasWifiManagerProvider;
    this.isDeviceOwnerProvider = isDeviceOwnerProvider;
  }

  @Override
  public final DeviceOwnerWlanMacs get() {
    // Java evaluates the arguments left to right, so the device policy manager is resolved first,
    // then HasWifiManager, then IsDeviceOwner.
    return new DeviceOwnerWlanMacs((DevicePolicyManager) devicePolicyManagerProvider.get(), hasWifiManagerProvider.get(), (IsDeviceOwner) isDeviceOwnerProvider.get());
  }
}
