/*
 * Creates a PhoneIdentityManager on every get call from a TelephonyId and a DeviceInfoProvider,
 * both resolved at that time.
 */
package sos.identity.android;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.device.info.DeviceInfoProvider;
import sos.identity.android.requirements.TelephonyId;
import sos.identity.android.requirements.TelephonyId_Factory;

public final class PhoneIdentityManager_Factory implements Factory<PhoneIdentityManager> {
  public final TelephonyId_Factory telephonyIdProvider;

  public final Provider<DeviceInfoProvider> deviceInfoProvider;

  public PhoneIdentityManager_Factory(TelephonyId_Factory telephonyIdProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.telephonyIdProvider = telephonyIdProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * The TelephonyId factory's value is cast to TelephonyId, so a value of any other type throws
   * ClassCastException here.
   */
  @Override
  public final PhoneIdentityManager get() {
    return new PhoneIdentityManager((TelephonyId) telephonyIdProvider.get(), deviceInfoProvider.get());
  }
}
