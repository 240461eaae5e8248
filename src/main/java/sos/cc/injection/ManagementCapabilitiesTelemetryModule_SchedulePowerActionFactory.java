/*
 * Hands ManagementCapabilityChecks.DEFAULT to the injector as a suspending Boolean check in its
 * Java form, a Function1 that accepts a Continuation.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import sos.extra.capabilities.management.ManagementCapabilityChecks;

public final class ManagementCapabilitiesTelemetryModule_SchedulePowerActionFactory implements Factory<Function1<Continuation<Boolean>, Object>> {
    @Override
    public Function1<Continuation<Boolean>, Object> get() {
        // No check specific to this factory is chosen: it reads the same DEFAULT field as the
        // other telemetry factories, and a null there makes checkNotNullFromProvides throw
        // NullPointerException.
        Function1 check = ManagementCapabilityChecks.DEFAULT;
        Preconditions.checkNotNullFromProvides(check);
        return check;
    }

    public static ManagementCapabilitiesTelemetryModule_SchedulePowerActionFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final ManagementCapabilitiesTelemetryModule_SchedulePowerActionFactory INSTANCE = new ManagementCapabilitiesTelemetryModule_SchedulePowerActionFactory();
    }
}
