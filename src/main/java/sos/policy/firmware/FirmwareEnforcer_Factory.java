/*
 * Builds a new FirmwareEnforcer on each get() from a DeviceInfoProvider and a
 * FirmwareUpdateHelper2, both pulled from injected providers at that moment.
 */
package sos.policy.firmware;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.control.firmware.update.helper.FirmwareUpdateHelper2;
import sos.device.info.DeviceInfoProvider;

public final class FirmwareEnforcer_Factory implements Factory<FirmwareEnforcer> {
  public final Provider deviceInfoProvider;

  public final Provider firmwareUpdateHelperProvider;

  public FirmwareEnforcer_Factory(
      Provider deviceInfoProvider,
      Provider firmwareUpdateHelperProvider) {
    this.deviceInfoProvider = deviceInfoProvider;
    this.firmwareUpdateHelperProvider = firmwareUpdateHelperProvider;
  }

  @Override
  public FirmwareEnforcer get() {
    // The constructor takes device info first and the update helper second. The casts from the raw
    // Provider throw ClassCastException when a binding has a mismatched type.
    DeviceInfoProvider deviceInfo = (DeviceInfoProvider) deviceInfoProvider.get();
    FirmwareUpdateHelper2 firmwareUpdateHelper = (FirmwareUpdateHelper2) firmwareUpdateHelperProvider.get();
    return new FirmwareEnforcer(deviceInfo, firmwareUpdateHelper);
  }
}
