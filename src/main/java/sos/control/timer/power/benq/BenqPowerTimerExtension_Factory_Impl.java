/*
 * Implements BenqPowerTimerExtension.Factory by keeping the provider-holding factory it is given,
 * never reassigned afterwards.
 */
package sos.control.timer.power.benq;

public final class BenqPowerTimerExtension_Factory_Impl implements
    BenqPowerTimerExtension.Factory {
  public final BenqPowerTimerExtension_Factory delegateFactory;

  public BenqPowerTimerExtension_Factory_Impl(BenqPowerTimerExtension_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
