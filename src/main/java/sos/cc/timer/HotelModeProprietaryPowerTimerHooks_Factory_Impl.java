/*
 * Presents a HotelModeProprietaryPowerTimerHooks_Factory as the
 * HotelModeProprietaryPowerTimerHooks.Factory interface and stores it unchanged.
 */
package sos.cc.timer;

public final class HotelModeProprietaryPowerTimerHooks_Factory_Impl
    implements HotelModeProprietaryPowerTimerHooks.Factory {
  public final HotelModeProprietaryPowerTimerHooks_Factory delegateFactory;

  public HotelModeProprietaryPowerTimerHooks_Factory_Impl(
      HotelModeProprietaryPowerTimerHooks_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
