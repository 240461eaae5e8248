/*
 * Supplies the device UID generator function, which is the shared instance held in
 * DemoModeModule$Companion$DeviceUidGenerator$1. It returns the same object on every call, after a
 * non-null check.
 */
package sos.cc.injection;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function0;

public abstract class DemoModeModule_Companion_DeviceUidGeneratorFactory implements Provider {
    public static Function0 deviceUidGenerator() {
        DemoModeModule.Companion.getClass();
        DemoModeModule$Companion$DeviceUidGenerator$1 generator = DemoModeModule$Companion$DeviceUidGenerator$1.instance;
        Preconditions.checkNotNullFromProvides(generator);
        return generator;
    }
}
