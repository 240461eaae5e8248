/*
 * Dagger factory that builds a DisableDeviceIdleModeAgenda from its DeviceIdle provider; each get
 * call makes a fresh agenda and pulls the DeviceIdle at that moment.
 */
package sos.agenda.cc.power;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.extra.deviceidle.DeviceIdle;

public final class DisableDeviceIdleModeAgenda_Factory implements Factory<DisableDeviceIdleModeAgenda> {
    public final Provider<DeviceIdle> idleProvider;
    public DisableDeviceIdleModeAgenda_Factory(Provider<DeviceIdle> idleProvider) {
        this.idleProvider = idleProvider;
    }
    @Override
    public DisableDeviceIdleModeAgenda get() {
        DisableDeviceIdleModeAgenda instance = new DisableDeviceIdleModeAgenda(idleProvider.get());
        return instance;
    }
}
