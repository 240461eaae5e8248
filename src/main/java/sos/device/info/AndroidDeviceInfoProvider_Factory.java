/*
 * Dagger factory that assembles an AndroidDeviceInfoProvider from four inputs: brand and model,
 * serial numbers, firmware and firmware type. The constructor only stores the providers. Each
 * get() call queries all four in turn and passes the results to a new instance, so nothing is
 * resolved until an instance is requested.
 */
package sos.device.info;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.DeviceInfoModule_Companion_FirmwareFactory;
import sos.cc.injection.DeviceInfoModule_Companion_FirmwareTypeFactory;
import sos.device.info.firmware.Firmware;
import sos.device.info.firmware.FirmwareType;
import sos.id.brandmodel.BrandModel;
import sos.id.serial.SerialNumbers;

public final class AndroidDeviceInfoProvider_Factory implements Factory<AndroidDeviceInfoProvider> {
  public final Provider<BrandModel> brandModelProvider;

  public final Provider<SerialNumbers> serialNumbersProvider;

  /**
   * The two firmware inputs are held by their concrete DeviceInfoModule companion factory types,
   * not through the generic Provider interface used for the other two.
   */
  public final DeviceInfoModule_Companion_FirmwareFactory firmwareProvider;

  public final DeviceInfoModule_Companion_FirmwareTypeFactory firmwareTypeProvider;

  public AndroidDeviceInfoProvider_Factory(Provider<BrandModel> brandModelProvider,
      Provider<SerialNumbers> serialNumbersProvider, DeviceInfoModule_Companion_FirmwareFactory firmwareProvider,
      DeviceInfoModule_Companion_FirmwareTypeFactory firmwareTypeProvider) {
    this.brandModelProvider = brandModelProvider;
    this.serialNumbersProvider = serialNumbersProvider;
    this.firmwareProvider = firmwareProvider;
    this.firmwareTypeProvider = firmwareTypeProvider;
  }

  @Override
  public AndroidDeviceInfoProvider get() {
    BrandModel brandModel = brandModelProvider.get();
    SerialNumbers serialNumbers = serialNumbersProvider.get();
    Firmware firmware = firmwareProvider.get();
    FirmwareType firmwareType = firmwareTypeProvider.get();
    return new AndroidDeviceInfoProvider(brandModel, serialNumbers, firmware, firmwareType);
  }
}
