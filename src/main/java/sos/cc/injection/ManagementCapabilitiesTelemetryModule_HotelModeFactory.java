/*
 * Gives out ManagementCapabilityChecks.DEFAULT as its check. Although named differently, it yields
 * exactly what the other telemetry-module factories in this package yield.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import sos.extra.capabilities.management.ManagementCapabilityChecks;

public final class ManagementCapabilitiesTelemetryModule_HotelModeFactory implements Factory<Function1<Continuation<Boolean>, Object>> {
    @Override
    public Function1<Continuation<Boolean>, Object> get() {
        Function1 check = ManagementCapabilityChecks.DEFAULT;
        Preconditions.checkNotNullFromProvides(check);
        return check;
    }

    /**
     * Every call returns the one INSTANCE from InstanceHolder, so repeated create() calls never
     * allocate, and since the factory keeps no fields, nothing differs between callers.
     */
    public static ManagementCapabilitiesTelemetryModule_HotelModeFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final ManagementCapabilitiesTelemetryModule_HotelModeFactory INSTANCE = new ManagementCapabilitiesTelemetryModule_HotelModeFactory();
    }
}
