/*
 * Presents an AcquireDeviceOwner_Factory as the AcquireDeviceOwner.Factory interface and holds it
 * in a final field.
 */
package sos.cc.ui.dangerous;

public final class AcquireDeviceOwner_Factory_Impl implements AcquireDeviceOwner.Factory {
  public final AcquireDeviceOwner_Factory delegateFactory;

  public AcquireDeviceOwner_Factory_Impl(AcquireDeviceOwner_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
