/*
 * Dagger factory that builds a new TemperatureTelemeter on each get() call. It takes the sensor
 * from a provider and the sampling interval from a module factory.
 */
package sos.telemetry.temperature;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.TelemetryModule_Companion_TemperatureIntervalFactory;
import sos.info.temperature.TemperatureSensor;

public final class TemperatureTelemeter_Factory implements Factory<TemperatureTelemeter> {
    public final Provider<TemperatureSensor> temperatureSensorProvider;

    public final TelemetryModule_Companion_TemperatureIntervalFactory temperatureIntervalFactory;

    public TemperatureTelemeter_Factory(Provider<TemperatureSensor> temperatureSensorProvider,
            TelemetryModule_Companion_TemperatureIntervalFactory temperatureIntervalFactory) {
        this.temperatureSensorProvider = temperatureSensorProvider;
        this.temperatureIntervalFactory = temperatureIntervalFactory;
    }

    @Override
    public TemperatureTelemeter get() {
        // Both arguments are fetched at call time, so a telemeter sees the interval value the
        // module factory yields when the telemeter is created.
        return new TemperatureTelemeter(temperatureSensorProvider.get(), temperatureIntervalFactory.get());
    }
}
