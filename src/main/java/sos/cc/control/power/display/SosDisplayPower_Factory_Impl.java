package sos.cc.control.power.display;

/**
 * Exposes the factory through the SosDisplayPower.Factory interface by holding it unchanged as its
 * delegate.
 */
public final class SosDisplayPower_Factory_Impl implements SosDisplayPower.Factory {
  public final SosDisplayPower_Factory delegateFactory;

  public SosDisplayPower_Factory_Impl(SosDisplayPower_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
