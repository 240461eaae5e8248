/*
 * Dagger factory that supplies the SystemClock singleton as the Clock binding; create() shares one
 * factory instance, and get() never builds a new clock.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sos.extra.clock.Clock;
import sos.extra.clock.SystemClock;

public final class ClockModule_Companion_ClockFactory implements Factory<Clock> {
  @Override
  public final Clock get() {
    SystemClock clock = SystemClock.INSTANCE;
    // Throws NullPointerException if the singleton were null, so that null never enters the graph.
    Preconditions.checkNotNullFromProvides(clock);
    return clock;
  }

  public static ClockModule_Companion_ClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public abstract static class InstanceHolder {
    public static final ClockModule_Companion_ClockFactory INSTANCE = new ClockModule_Companion_ClockFactory();
  }
}
