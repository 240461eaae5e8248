/*
 * Exposes ManagementCapabilityChecks.DEFAULT through a Dagger Factory; create() returns the single
 * shared instance, and get() returns the check unchanged.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import sos.extra.capabilities.management.ManagementCapabilityChecks;

public final class ManagementCapabilitiesTelemetryModule_SetDebugFactory implements Factory<Function1<Continuation<Boolean>, Object>> {
    @Override
    public Function1<Continuation<Boolean>, Object> get() {
        Function1 check = ManagementCapabilityChecks.DEFAULT;
        // Throws NullPointerException if DEFAULT is null, so a missing check fails at the point of
        // injection instead of at its first use.
        Preconditions.checkNotNullFromProvides(check);
        return check;
    }

    public static ManagementCapabilitiesTelemetryModule_SetDebugFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final ManagementCapabilitiesTelemetryModule_SetDebugFactory INSTANCE = new ManagementCapabilitiesTelemetryModule_SetDebugFactory();
    }
}
