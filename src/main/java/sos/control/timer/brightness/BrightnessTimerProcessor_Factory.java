/*
 * Dagger factory that creates a BrightnessTimerProcessor per get() call, giving it the
 * BrightnessTimer from a DelegateFactory, whose delegate has to be set before that call.
 */
package sos.control.timer.brightness;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

public final class BrightnessTimerProcessor_Factory implements Factory<BrightnessTimerProcessor> {
  public final DelegateFactory brightnessTimerProvider;

  public BrightnessTimerProcessor_Factory(DelegateFactory brightnessTimerProvider) {
    this.brightnessTimerProvider = brightnessTimerProvider;
  }

  @Override
  public BrightnessTimerProcessor get() {
    return new BrightnessTimerProcessor((BrightnessTimer) brightnessTimerProvider.get());
  }
}
