/*
 * Dagger factory that builds FirmwareUpdateHelper2 from a FirmwareUpdateHelper, a
 * DeviceInfoProvider and an IdentityManager. Each of these is fetched fresh from its provider on
 * every get().
 */
package sos.control.firmware.update.helper;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.device.info.DeviceInfoProvider;
import sos.identity.IdentityManager;

public final class FirmwareUpdateHelper2_Factory implements Factory<FirmwareUpdateHelper2> {
  public final Provider<FirmwareUpdateHelper> helperProvider;

  public final Provider<DeviceInfoProvider> deviceInfoProviderProvider;

  public final Provider<IdentityManager> identityManagerProvider;

  public final Provider baseDownloadUrlFactory;

  public FirmwareUpdateHelper2_Factory(Provider<FirmwareUpdateHelper> helperProvider,
      Provider<DeviceInfoProvider> deviceInfoProviderProvider,
      Provider<IdentityManager> identityManagerProvider,
      Provider baseDownloadUrlFactory) {
    this.helperProvider = helperProvider;
    this.deviceInfoProviderProvider = deviceInfoProviderProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.baseDownloadUrlFactory = baseDownloadUrlFactory;
  }

  @Override
  public FirmwareUpdateHelper2 get() {
    // Unlike the other three, baseDownloadUrlFactory is passed as the raw Provider itself, not as
    // its value. The helper therefore gets the provider and decides when, if ever, to call get()
    // on it.
    return new FirmwareUpdateHelper2(helperProvider.get(), deviceInfoProviderProvider.get(), identityManagerProvider.get(), baseDownloadUrlFactory);
  }
}
