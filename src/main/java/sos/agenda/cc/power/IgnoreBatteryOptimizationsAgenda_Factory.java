/*
 * Dagger factory that assembles an IgnoreBatteryOptimizationsAgenda from three injected sources: a
 * fixed Context instance, the PowerManager produced by the Android module's factory, and a
 * DeviceIdle provider.
 */
package sos.agenda.cc.power;

import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import sos.cc.injection.AndroidModule_PowerManagerFactory;
import sos.extra.deviceidle.DeviceIdle;

public final class IgnoreBatteryOptimizationsAgenda_Factory implements Factory<IgnoreBatteryOptimizationsAgenda> {
    public final InstanceFactory<Context> contextProvider;
    public final AndroidModule_PowerManagerFactory powerManagerProvider;
    public final Provider<DeviceIdle> idleProvider;
    public IgnoreBatteryOptimizationsAgenda_Factory(InstanceFactory<Context> contextProvider,
            AndroidModule_PowerManagerFactory powerManagerProvider,
            Provider<DeviceIdle> idleProvider) {
        this.contextProvider = contextProvider;
        this.powerManagerProvider = powerManagerProvider;
        this.idleProvider = idleProvider;
    }
    @Override
    public IgnoreBatteryOptimizationsAgenda get() {
        // The three dependencies are resolved in constructor-argument order on every get call, so
        // each call yields a new agenda built from whatever the providers return then.
        Context context = contextProvider.get();
        PowerManager powerManager = powerManagerProvider.get();
        DeviceIdle idle = idleProvider.get();
        IgnoreBatteryOptimizationsAgenda instance = new IgnoreBatteryOptimizationsAgenda(context, powerManager, idle);
        return instance;
    }
}
