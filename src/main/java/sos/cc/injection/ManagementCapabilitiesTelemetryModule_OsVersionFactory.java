/*
 * Produces the ManagementCapabilityChecks.DEFAULT check for injection and behaves identically to
 * the sibling telemetry-module factories apart from its class name.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import sos.extra.capabilities.management.ManagementCapabilityChecks;

public final class ManagementCapabilitiesTelemetryModule_OsVersionFactory implements Factory<Function1<Continuation<Boolean>, Object>> {
    @Override
    public Function1<Continuation<Boolean>, Object> get() {
        Function1 check = ManagementCapabilityChecks.DEFAULT;
        Preconditions.checkNotNullFromProvides(check);
        return check;
    }

    public static ManagementCapabilitiesTelemetryModule_OsVersionFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Keeping INSTANCE in a nested class defers its construction to the first create() call, since
     * Java initialises a class only when its static field is first used.
     */
    public abstract static class InstanceHolder {
        public static final ManagementCapabilitiesTelemetryModule_OsVersionFactory INSTANCE = new ManagementCapabilitiesTelemetryModule_OsVersionFactory();
    }
}
