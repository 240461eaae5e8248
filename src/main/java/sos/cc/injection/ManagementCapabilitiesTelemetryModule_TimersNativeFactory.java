/*
 * Provides the ManagementCapabilityChecks.DEFAULT check, in the Java shape of a suspending Kotlin
 * Boolean function, through a factory obtained from create().
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import sos.extra.capabilities.management.ManagementCapabilityChecks;

public final class ManagementCapabilitiesTelemetryModule_TimersNativeFactory implements Factory<Function1<Continuation<Boolean>, Object>> {
    @Override
    public Function1<Continuation<Boolean>, Object> get() {
        Function1 check = ManagementCapabilityChecks.DEFAULT;
        Preconditions.checkNotNullFromProvides(check);
        return check;
    }

    /**
     * create() always returns InstanceHolder.INSTANCE, never a new factory; this works because
     * get() depends on no per-instance fields.
     */
    public static ManagementCapabilitiesTelemetryModule_TimersNativeFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final ManagementCapabilitiesTelemetryModule_TimersNativeFactory INSTANCE = new ManagementCapabilitiesTelemetryModule_TimersNativeFactory();
    }
}
