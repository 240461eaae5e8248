/*
 * Wraps a HotelModePowerTimerHooks_Factory as the HotelModePowerTimerHooks.Factory interface and
 * keeps it in a final field.
 */
package sos.cc.timer;

public final class HotelModePowerTimerHooks_Factory_Impl implements HotelModePowerTimerHooks.Factory {
  public final HotelModePowerTimerHooks_Factory delegateFactory;

  public HotelModePowerTimerHooks_Factory_Impl(HotelModePowerTimerHooks_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
