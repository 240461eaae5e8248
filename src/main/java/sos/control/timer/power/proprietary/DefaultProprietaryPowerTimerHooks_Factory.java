/*
 * Dagger factory that builds a new DefaultProprietaryPowerTimerHooks on every get() call, taking
 * the display power from a DelegateFactory.
 */
package sos.control.timer.power.proprietary;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.control.power.DisplayPower;

public final class DefaultProprietaryPowerTimerHooks_Factory implements
    Factory<DefaultProprietaryPowerTimerHooks> {
  public final DelegateFactory displayPowerProvider;

  public DefaultProprietaryPowerTimerHooks_Factory(DelegateFactory displayPowerProvider) {
    this.displayPowerProvider = displayPowerProvider;
  }

  @Override
  public DefaultProprietaryPowerTimerHooks get() {
    // The DelegateFactory is raw, so the cast to DisplayPower is needed; its get() throws
    // IllegalStateException if no delegate was set yet.
    return new DefaultProprietaryPowerTimerHooks((DisplayPower) displayPowerProvider.get());
  }
}
