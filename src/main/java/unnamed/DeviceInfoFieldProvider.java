/*
 * An injection provider that returns one of four fields of the device info provider held by the
 * service delegate, chosen by kind: 0 gives primary, 1 secondary, 2 tertiary, and anything else
 * quaternary.
 */
package unnamed;

import javax.inject.Provider;

import sos.device.info.AndroidDeviceInfoProvider;
import sos.device.info.DeviceInfoProvider;
import sos.info.device.aidl.DeviceInfoProviderServiceDelegate;

public final class DeviceInfoFieldProvider implements Provider {
    public final int kind;
    public final DeviceInfoProviderServiceDelegate delegate;

    /**
     * Kind 3, or any value outside 0 to 2 such as -1, selects quaternary.
     */
    public DeviceInfoFieldProvider(DeviceInfoProviderServiceDelegate deviceInfoProviderServiceDelegate, int i) {
        this.kind = i;
        this.delegate = deviceInfoProviderServiceDelegate;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        int i = this.kind;
        DeviceInfoProviderServiceDelegate deviceInfoProviderServiceDelegate = this.delegate;
        // The delegate's provider is queried on each get(), so the value comes from whatever
        // instance that provider yields at the time. That instance must be an
        // AndroidDeviceInfoProvider, or the cast throws ClassCastException.
        switch (i) {
            case 0:
                return ((AndroidDeviceInfoProvider) ((DeviceInfoProvider) deviceInfoProviderServiceDelegate.deviceInfoProvider.get())).primary;
            case 1:
                return ((AndroidDeviceInfoProvider) ((DeviceInfoProvider) deviceInfoProviderServiceDelegate.deviceInfoProvider.get())).secondary;
            case 2:
                return ((AndroidDeviceInfoProvider) ((DeviceInfoProvider) deviceInfoProviderServiceDelegate.deviceInfoProvider.get())).tertiary;
            default:
                return ((AndroidDeviceInfoProvider) ((DeviceInfoProvider) deviceInfoProviderServiceDelegate.deviceInfoProvider.get())).quaternary;
        }
    }
}
