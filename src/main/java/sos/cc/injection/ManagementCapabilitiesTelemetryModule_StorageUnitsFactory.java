/*
 * Returns ManagementCapabilityChecks.DEFAULT for injection, the same field every telemetry-module
 * factory in this package returns, and checks it for null before handing it out.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import sos.extra.capabilities.management.ManagementCapabilityChecks;

public final class ManagementCapabilitiesTelemetryModule_StorageUnitsFactory implements Factory<Function1<Continuation<Boolean>, Object>> {
    @Override
    public Function1<Continuation<Boolean>, Object> get() {
        // DEFAULT is fetched anew on each get(). This factory caches nothing, so repeated calls
        // return whatever the field holds at that moment.
        Function1 check = ManagementCapabilityChecks.DEFAULT;
        Preconditions.checkNotNullFromProvides(check);
        return check;
    }

    public static ManagementCapabilitiesTelemetryModule_StorageUnitsFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final ManagementCapabilitiesTelemetryModule_StorageUnitsFactory INSTANCE = new ManagementCapabilitiesTelemetryModule_StorageUnitsFactory();
    }
}
