/*
 * Dagger factory that assembles a TimerManager from a ThreeTenBp clock, a set of timers and a
 * scheduler for timer execution. Each get() returns a new instance and asks the clock and
 * scheduler factories for their values at that moment.
 */
package sos.control.timer;

import dagger.internal.Factory;
import dagger.internal.SetFactory;

import org.threeten.bp.Clock;

import sos.cc.injection.ClockModule_Companion_ThreeTenBpClockFactory;
import sos.cc.injection.TimerModule_Companion_TimerExecutionSchedulerFactory;

public final class TimerManager_Factory implements Factory<TimerManager> {
  public final ClockModule_Companion_ThreeTenBpClockFactory clockProvider;

  public final SetFactory timerProvider;

  public final TimerModule_Companion_TimerExecutionSchedulerFactory timerExecutionSchedulerProvider;

  public TimerManager_Factory(ClockModule_Companion_ThreeTenBpClockFactory clockProvider,
      SetFactory timerProvider,
      TimerModule_Companion_TimerExecutionSchedulerFactory timerExecutionSchedulerProvider) {
    this.clockProvider = clockProvider;
    this.timerProvider = timerProvider;
    this.timerExecutionSchedulerProvider = timerExecutionSchedulerProvider;
  }

  @Override
  public TimerManager get() {
    // The timer SetFactory is handed over as is, not the set it builds, so TimerManager reads the
    // timers when it chooses.
    return new TimerManager((Clock) clockProvider.get(), timerProvider, (TimerExecutionScheduler) timerExecutionSchedulerProvider.get());
  }
}
