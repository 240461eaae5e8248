/*
 * Provides ManagementCapabilityChecks.DEFAULT, typed as a Function1 over a Continuation of
 * Boolean, which is how a Kotlin suspending Boolean check appears from Java.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import sos.extra.capabilities.management.ManagementCapabilityChecks;

public final class ManagementCapabilitiesTelemetryModule_GetTimeZoneFactory implements Factory<Function1<Continuation<Boolean>, Object>> {
    @Override
    public Function1<Continuation<Boolean>, Object> get() {
        Function1 check = ManagementCapabilityChecks.DEFAULT;
        // checkNotNullFromProvides throws a NullPointerException when DEFAULT is null, so get()
        // never hands a null check to its caller.
        Preconditions.checkNotNullFromProvides(check);
        return check;
    }

    public static ManagementCapabilitiesTelemetryModule_GetTimeZoneFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final ManagementCapabilitiesTelemetryModule_GetTimeZoneFactory INSTANCE = new ManagementCapabilitiesTelemetryModule_GetTimeZoneFactory();
    }
}
