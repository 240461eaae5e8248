/*
 * Adapts DevicePolicyFactoryReset_Factory to the DevicePolicyFactoryReset.Factory interface by
 * keeping it as the delegate.
 */
package sos.control.firmware.reset.devicepolicy;

public final class DevicePolicyFactoryReset_Factory_Impl implements DevicePolicyFactoryReset.Factory {
  public final DevicePolicyFactoryReset_Factory delegateFactory;

  public DevicePolicyFactoryReset_Factory_Impl(DevicePolicyFactoryReset_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
