/*
 * Dagger factory that creates a new ActionTimerEnforcer on every get(), handing it whatever
 * ActionTimer the injected javax.inject provider returns at that call.
 */
package sos.policy.timer.action;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.control.timer.action.ActionTimer;

public final class ActionTimerEnforcer_Factory implements Factory<ActionTimerEnforcer> {
  public final Provider<ActionTimer> timerProvider;

  public ActionTimerEnforcer_Factory(Provider<ActionTimer> timerProvider) {
    this.timerProvider = timerProvider;
  }

  @Override
  public final ActionTimerEnforcer get() {
    return new ActionTimerEnforcer(timerProvider.get());
  }
}
