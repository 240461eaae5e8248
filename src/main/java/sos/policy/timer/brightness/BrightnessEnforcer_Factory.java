/*
 * Dagger factory that builds a new BrightnessEnforcer on every get(). It takes the BrightnessTimer
 * from a DelegateFactory, whose delegate is set after construction, so get() works only once that
 * delegate is in place.
 */
package sos.policy.timer.brightness;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.control.timer.brightness.BrightnessTimer;

public final class BrightnessEnforcer_Factory implements Factory<BrightnessEnforcer> {
  public final DelegateFactory<BrightnessTimer> timerProvider;

  public BrightnessEnforcer_Factory(DelegateFactory<BrightnessTimer> timerProvider) {
    this.timerProvider = timerProvider;
  }

  @Override
  public final BrightnessEnforcer get() {
    return new BrightnessEnforcer(timerProvider.get());
  }
}
