/*
 * Implements VirtualTemperatureSensor.Factory by holding the delegate factory given to its
 * constructor, stored as is.
 */
package sos.info.temperature.virtual;

public final class VirtualTemperatureSensor_Factory_Impl implements VirtualTemperatureSensor.Factory {
  public final VirtualTemperatureSensor_Factory delegateFactory;

  public VirtualTemperatureSensor_Factory_Impl(VirtualTemperatureSensor_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
