/*
 * Serves ManagementCapabilityChecks.DEFAULT through Dagger's Factory contract: create() yields one
 * shared instance, and get() returns the check after a non-null guard.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import sos.extra.capabilities.management.ManagementCapabilityChecks;

public final class ManagementCapabilitiesTelemetryModule_TimersProprietaryFactory implements Factory<Function1<Continuation<Boolean>, Object>> {
    @Override
    public Function1<Continuation<Boolean>, Object> get() {
        Function1 check = ManagementCapabilityChecks.DEFAULT;
        // checkNotNullFromProvides raises NullPointerException on a null DEFAULT and otherwise
        // passes the value through, so get() only ever returns a non-null check.
        Preconditions.checkNotNullFromProvides(check);
        return check;
    }

    public static ManagementCapabilitiesTelemetryModule_TimersProprietaryFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final ManagementCapabilitiesTelemetryModule_TimersProprietaryFactory INSTANCE = new ManagementCapabilitiesTelemetryModule_TimersProprietaryFactory();
    }
}
