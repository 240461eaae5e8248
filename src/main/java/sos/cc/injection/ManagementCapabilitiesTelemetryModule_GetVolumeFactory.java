/*
 * get() serves the shared ManagementCapabilityChecks.DEFAULT check, and create() returns one
 * lazily built factory instance that every caller shares.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import sos.extra.capabilities.management.ManagementCapabilityChecks;

public final class ManagementCapabilitiesTelemetryModule_GetVolumeFactory implements Factory<Function1<Continuation<Boolean>, Object>> {
    @Override
    public Function1<Continuation<Boolean>, Object> get() {
        // DEFAULT is read on every get() call rather than cached in this factory, so the returned
        // value follows the field's current contents, and a null there throws
        // NullPointerException.
        Function1 check = ManagementCapabilityChecks.DEFAULT;
        Preconditions.checkNotNullFromProvides(check);
        return check;
    }

    public static ManagementCapabilitiesTelemetryModule_GetVolumeFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final ManagementCapabilitiesTelemetryModule_GetVolumeFactory INSTANCE = new ManagementCapabilitiesTelemetryModule_GetVolumeFactory();
    }
}
