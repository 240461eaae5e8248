package sos.info.cpu;

import javax.inject.Provider;

import kotlin.collections.ArraysKt;

/**
 * Factory of {@link CpuUtilizationSensor}.
 */
public abstract class CpuUtilizationSensorFactory {

    /**
     * Creates a sensor that switches between the implementations from the given providers.
     * @param implProviders  Providers to get implementations.
     * @return Switching sensor over the provided implementations.
     */
    public static CpuUtilizationSensor create(Provider... implProviders) {
        // The providers pass through ArraysKt.e before the switching sensor receives them.
        return new SwitchingCpuUtilizationSensorImpl(ArraysKt.e(implProviders));
    }
}
