/*
 * Dagger factory that builds a new PowerTimerEnforcer on every get(). It reads the PowerTimer from
 * a DelegateFactory, which must have its delegate set before get() is called.
 */
package sos.policy.timer.power;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.control.timer.power.PowerTimer;

public final class PowerTimerEnforcer_Factory implements Factory<PowerTimerEnforcer> {
  public final DelegateFactory<PowerTimer> timerProvider;

  public PowerTimerEnforcer_Factory(DelegateFactory<PowerTimer> timerProvider) {
    this.timerProvider = timerProvider;
  }

  @Override
  public final PowerTimerEnforcer get() {
    return new PowerTimerEnforcer(timerProvider.get());
  }
}
