/*
 * Supplies kotlin.time's Clock.System singleton after a non-null check, returning the same
 * instance on every call. ClockModule.Companion is touched but not used.
 */
package sos.cc.injection;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.time.Clock;

public abstract class ClockModule_Companion_KotlinTimeClockFactory implements Provider {
    public static Clock kotlinTimeClock() {
        ClockModule.Companion.getClass();
        Clock.System system = Clock.System.INSTANCE;
        Preconditions.checkNotNullFromProvides(system);
        return system;
    }
}
