/*
 * Dagger factory with no dependencies. create() always returns the single instance held in
 * InstanceHolder, while each get() builds a fresh BatteryTelemeter.
 */
package sos.telemetry.battery;

import dagger.internal.Factory;

public final class BatteryTelemeter_Factory implements Factory<BatteryTelemeter> {
  @Override
  public final BatteryTelemeter get() {
    return new BatteryTelemeter();
  }

  public static BatteryTelemeter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public abstract static class InstanceHolder {
    public static final BatteryTelemeter_Factory INSTANCE = new BatteryTelemeter_Factory();
  }
}
