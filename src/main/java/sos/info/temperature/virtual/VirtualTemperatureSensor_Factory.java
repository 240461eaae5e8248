/*
 * create always returns one shared instance, built lazily when InstanceHolder is first
 * initialized.
 */
package sos.info.temperature.virtual;

public final class VirtualTemperatureSensor_Factory {

  public abstract static class InstanceHolder {
    public static final VirtualTemperatureSensor_Factory INSTANCE = new VirtualTemperatureSensor_Factory();
  }

  public static VirtualTemperatureSensor_Factory create() {
    return InstanceHolder.INSTANCE;
  }
}
