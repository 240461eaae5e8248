/*
 * Provider that reads one field of the device info held by the delegate, chosen by kind: 0 gives
 * serial, 1 product, 2 firmware version, and any other value firmware type name. Each get()
 * fetches the delegate's current provider again and casts it to the Android implementation, so any
 * other implementation fails with ClassCastException.
 */
package app.device.providers;

import javax.inject.Provider;

import sos.device.info.AndroidDeviceInfoProvider;
import sos.device.info.DeviceInfoProvider;
import sos.info.device.aidl.DeviceInfoProviderServiceDelegate;

public final class DeviceInfoFieldProvider implements Provider {

  public final int kind;
  public final DeviceInfoProviderServiceDelegate delegate;

  public DeviceInfoFieldProvider(DeviceInfoProviderServiceDelegate delegate, int kind) {
    this.kind = kind;
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        return ((AndroidDeviceInfoProvider) (DeviceInfoProvider) delegate.delegate.get()).serial;
      case 1:
        return ((AndroidDeviceInfoProvider) (DeviceInfoProvider) delegate.delegate.get()).product;
      case 2:
        return ((AndroidDeviceInfoProvider)
                (DeviceInfoProvider) delegate.delegate.get())
            .firmwareVersion;
      default:
        return ((AndroidDeviceInfoProvider)
                (DeviceInfoProvider) delegate.delegate.get())
            .firmwareTypeName;
    }
  }
}
