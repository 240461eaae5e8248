/*
 * Returns the shared ManagementCapabilityChecks.DEFAULT check, typed as
 * Function1<Continuation<Boolean>, Object>, matching the other telemetry-module factories apart
 * from its name.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import sos.extra.capabilities.management.ManagementCapabilityChecks;

public final class ManagementCapabilitiesTelemetryModule_WifiStrengthFactory implements Factory<Function1<Continuation<Boolean>, Object>> {
    @Override
    public Function1<Continuation<Boolean>, Object> get() {
        Function1 check = ManagementCapabilityChecks.DEFAULT;
        Preconditions.checkNotNullFromProvides(check);
        return check;
    }

    public static ManagementCapabilitiesTelemetryModule_WifiStrengthFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * INSTANCE is created once, on first access through create(), and is then reused by every
     * later create() call for as long as the class stays loaded.
     */
    public abstract static class InstanceHolder {
        public static final ManagementCapabilitiesTelemetryModule_WifiStrengthFactory INSTANCE = new ManagementCapabilitiesTelemetryModule_WifiStrengthFactory();
    }
}
