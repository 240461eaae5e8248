/*
 * Returns ManagementCapabilityChecks.DEFAULT through Dagger's Factory interface. Despite the
 * different class name, this is the same value every other telemetry-module factory here returns.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import sos.extra.capabilities.management.ManagementCapabilityChecks;

public final class ManagementCapabilitiesTelemetryModule_GetBrightnessFactory implements Factory<Function1<Continuation<Boolean>, Object>> {
    @Override
    public Function1<Continuation<Boolean>, Object> get() {
        Function1 check = ManagementCapabilityChecks.DEFAULT;
        Preconditions.checkNotNullFromProvides(check);
        return check;
    }

    public static ManagementCapabilitiesTelemetryModule_GetBrightnessFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initialises this holder, and so builds INSTANCE, only when create() first touches
     * it. Being abstract, the holder cannot itself be instantiated.
     */
    public abstract static class InstanceHolder {
        public static final ManagementCapabilitiesTelemetryModule_GetBrightnessFactory INSTANCE = new ManagementCapabilitiesTelemetryModule_GetBrightnessFactory();
    }
}
