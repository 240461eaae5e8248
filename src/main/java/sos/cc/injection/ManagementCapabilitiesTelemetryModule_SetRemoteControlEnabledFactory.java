/*
 * Supplies ManagementCapabilityChecks.DEFAULT, a Function1 from Continuation<Boolean> to Object,
 * so dependents receive a suspending Boolean check. create() returns a shared stateless factory.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import sos.extra.capabilities.management.ManagementCapabilityChecks;

public final class ManagementCapabilitiesTelemetryModule_SetRemoteControlEnabledFactory implements Factory<Function1<Continuation<Boolean>, Object>> {
    @Override
    public Function1<Continuation<Boolean>, Object> get() {
        Function1 check = ManagementCapabilityChecks.DEFAULT;
        Preconditions.checkNotNullFromProvides(check);
        return check;
    }

    public static ManagementCapabilitiesTelemetryModule_SetRemoteControlEnabledFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * This holder is abstract and nested, so it is never instantiated. It builds the factory once,
     * the first time create() reads INSTANCE, under the JVM's class-initialisation lock.
     */
    public abstract static class InstanceHolder {
        public static final ManagementCapabilitiesTelemetryModule_SetRemoteControlEnabledFactory INSTANCE = new ManagementCapabilitiesTelemetryModule_SetRemoteControlEnabledFactory();
    }
}
