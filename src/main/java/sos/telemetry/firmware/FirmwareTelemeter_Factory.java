/*
 * Dagger factory that builds a new FirmwareTelemeter on every get() call, resolving the
 * DeviceInfoProvider from its provider at that moment rather than when the factory is built.
 */
package sos.telemetry.firmware;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.device.info.DeviceInfoProvider;

public final class FirmwareTelemeter_Factory implements Factory<FirmwareTelemeter> {
    public final Provider<DeviceInfoProvider> deviceInfoProvider;

    public FirmwareTelemeter_Factory(Provider<DeviceInfoProvider> deviceInfoProvider) {
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public FirmwareTelemeter get() {
        return new FirmwareTelemeter(deviceInfoProvider.get());
    }
}
