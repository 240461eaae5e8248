/*
 * Implements PhilipsPowerTimerExtension.Factory by keeping the provider-holding factory passed in,
 * never reassigned after construction.
 */
package sos.control.timer.power.philips;

public final class PhilipsPowerTimerExtension_Factory_Impl implements
    PhilipsPowerTimerExtension.Factory {
  public final PhilipsPowerTimerExtension_Factory delegateFactory;

  public PhilipsPowerTimerExtension_Factory_Impl(PhilipsPowerTimerExtension_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
