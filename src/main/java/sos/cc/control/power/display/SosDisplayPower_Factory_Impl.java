/*
 * Builds a SosDisplayPower around a DisplayPower supplied by the caller. The other two constructor
 * arguments come from the providers held by the wrapped SosDisplayPower_Factory. Both providers
 * are asked again on every create call, so whether instances are shared is up to those providers.
 */
package sos.cc.control.power.display;

import sos.control.kiosk.KioskManager;
import sos.control.power.display.persistent.PersistentDisplayPower;
import sos.control.power.DisplayPower;

public final class SosDisplayPower_Factory_Impl implements SosDisplayPower.Factory {
  public final SosDisplayPower_Factory delegateFactory;

  public SosDisplayPower_Factory_Impl(SosDisplayPower_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /** The providers come in the constructor's order: the persistent power, then the kiosk manager. */
  @Override
  public SosDisplayPower create(DisplayPower actualPower) {
    // If a provider yields an object of another type, the cast fails here with ClassCastException.
    return new SosDisplayPower((PersistentDisplayPower) delegateFactory.dependencyProvider.get(),
        (KioskManager) delegateFactory.secondaryProvider.get(), actualPower);
  }
}
