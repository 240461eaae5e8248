/*
 * Dagger factory that builds a new ProprietaryPowerTimerProcessor on every get() call from the
 * timer resolved through a DelegateFactory.
 */
package sos.control.timer.power.proprietary;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

public final class ProprietaryPowerTimerProcessor_Factory implements
    Factory<ProprietaryPowerTimerProcessor> {
  public final DelegateFactory timerProvider;

  public ProprietaryPowerTimerProcessor_Factory(DelegateFactory timerProvider) {
    this.timerProvider = timerProvider;
  }

  @Override
  public ProprietaryPowerTimerProcessor get() {
    // The raw DelegateFactory result is cast to ProprietaryPowerTimer; this throws if no delegate
    // was set yet.
    return new ProprietaryPowerTimerProcessor((ProprietaryPowerTimer) timerProvider.get());
  }
}
