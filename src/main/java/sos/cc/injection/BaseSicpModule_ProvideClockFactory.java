/*
 * Supplies the nanoTime-based clock, returning the same ElapsedRealtimeClock instance on every
 * call after a non-null check.
 */
package sos.cc.injection;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.torronix.sicp.Clock;

public abstract class BaseSicpModule_ProvideClockFactory implements Provider {
    public static Clock provideClock() {
        // Only touches the module singleton; the result is unused.
        BaseSicpModule.INSTANCE.getClass();
        BaseSicpModule.ElapsedRealtimeClock elapsedRealtimeClock = BaseSicpModule.ElapsedRealtimeClock.INSTANCE;
        Preconditions.checkNotNullFromProvides(elapsedRealtimeClock);
        return elapsedRealtimeClock;
    }
}
