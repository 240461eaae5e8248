/*
 * Wraps ManagementCapabilityChecks.DEFAULT in a stateless factory: create() returns a shared
 * instance, and get() returns the check after confirming it is non-null.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import sos.extra.capabilities.management.ManagementCapabilityChecks;

public final class ManagementCapabilitiesTelemetryModule_NetworkInfoFactory implements Factory<Function1<Continuation<Boolean>, Object>> {
    @Override
    public Function1<Continuation<Boolean>, Object> get() {
        // Function1<Continuation<Boolean>, Object> is how Java sees a Kotlin suspending function
        // that produces Boolean; the Object result carries either the value or the suspension
        // marker.
        Function1 check = ManagementCapabilityChecks.DEFAULT;
        Preconditions.checkNotNullFromProvides(check);
        return check;
    }

    public static ManagementCapabilitiesTelemetryModule_NetworkInfoFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final ManagementCapabilitiesTelemetryModule_NetworkInfoFactory INSTANCE = new ManagementCapabilitiesTelemetryModule_NetworkInfoFactory();
    }
}
