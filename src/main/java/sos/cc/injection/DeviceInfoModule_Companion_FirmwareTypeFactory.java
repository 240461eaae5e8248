/*
 * Dagger factory that picks the FirmwareType by device brand each time get() runs; create()
 * returns a shared factory.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sos.device.Device;
import sos.device.info.firmware.BenqFirmwareType;
import sos.device.info.firmware.FirmwareType;
import sos.device.info.firmware.PhilipsFirmwareType;

public final class DeviceInfoModule_Companion_FirmwareTypeFactory implements Factory<FirmwareType> {
  @Override
  public final FirmwareType get() {
    FirmwareType firmwareType;
    // The checks run in order and the first match wins, so a device that passes both brand checks
    // gets the first helper's result, and any other device falls back to the generic
    // brand-and-model lookup.
    if (Device.isBenq()) {
      firmwareType = BenqFirmwareType.INSTANCE.getBenqFirmwareType();
    } else if (Device.isPhilips()) {
      firmwareType = PhilipsFirmwareType.INSTANCE.byModel();
    } else {
      firmwareType = FirmwareType.Companion.getBrandModel();
    }
    // A null from whichever branch ran stops here with a NullPointerException.
    Preconditions.checkNotNullFromProvides(firmwareType);
    return firmwareType;
  }

  public static DeviceInfoModule_Companion_FirmwareTypeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public abstract static class InstanceHolder {
    public static final DeviceInfoModule_Companion_FirmwareTypeFactory INSTANCE = new DeviceInfoModule_Companion_FirmwareTypeFactory();
  }
}
