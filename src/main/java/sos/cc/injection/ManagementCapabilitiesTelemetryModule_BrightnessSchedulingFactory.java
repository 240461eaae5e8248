/*
 * Hands out ManagementCapabilityChecks.DEFAULT as a Function1 from a Continuation to Object, which
 * is how Java sees a Kotlin suspending check that yields Boolean. create() gives the shared
 * factory, and each get() reads DEFAULT afresh.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import sos.extra.capabilities.management.ManagementCapabilityChecks;

public final class ManagementCapabilitiesTelemetryModule_BrightnessSchedulingFactory implements Factory<Function1<Continuation<Boolean>, Object>> {
    @Override
    public Function1<Continuation<Boolean>, Object> get() {
        Function1 check = ManagementCapabilityChecks.DEFAULT;
        // This throws a NullPointerException if DEFAULT is null, so the fault shows up at
        // injection rather than when the check is later invoked.
        Preconditions.checkNotNullFromProvides(check);
        return check;
    }

    public static ManagementCapabilitiesTelemetryModule_BrightnessSchedulingFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final ManagementCapabilitiesTelemetryModule_BrightnessSchedulingFactory INSTANCE = new ManagementCapabilitiesTelemetryModule_BrightnessSchedulingFactory();
    }
}
