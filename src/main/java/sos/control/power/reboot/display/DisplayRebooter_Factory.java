/*
 * Creates a DisplayRebooter around a DisplayPower taken from a DelegateFactory, with a new
 * rebooter for each get().
 */
package sos.control.power.reboot.display;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.control.power.DisplayPower;

public final class DisplayRebooter_Factory implements Factory<DisplayRebooter> {
  public final DelegateFactory<DisplayPower> displayPowerProvider;

  public DisplayRebooter_Factory(DelegateFactory<DisplayPower> displayPowerProvider) {
    this.displayPowerProvider = displayPowerProvider;
  }

  @Override
  public DisplayRebooter get() {
    // A DelegateFactory needs its delegate set before this runs.
    return new DisplayRebooter(displayPowerProvider.get());
  }
}
