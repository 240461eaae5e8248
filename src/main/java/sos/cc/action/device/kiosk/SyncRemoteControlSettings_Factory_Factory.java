/*
 * Builds a new SyncRemoteControlSettings.Factory for every get call. The Android context provider
 * and the device policy services provider are passed through without being invoked, so no context
 * or policy service is resolved until the returned factory asks for them.
 */
package sos.cc.action.device.kiosk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncRemoteControlSettings_Factory_Factory implements Factory<SyncRemoteControlSettings.Factory> {
  public final Provider androidContextProvider;

  public final Provider devicePolicyServicesProvider;

  public SyncRemoteControlSettings_Factory_Factory(Provider androidContextProvider,
      Provider devicePolicyServicesProvider) {
    this.androidContextProvider = androidContextProvider;
    this.devicePolicyServicesProvider = devicePolicyServicesProvider;
  }

  @Override
  public final SyncRemoteControlSettings.Factory get() {
    return new SyncRemoteControlSettings.Factory(androidContextProvider, devicePolicyServicesProvider);
  }
}
