/*
 * Creates a KitkatChargingTimeTracker from a held context and a Clock from the clock module
 * factory, building a new tracker on every get() call.
 */
package sos.info.battery.android;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.ClockModule_Companion_ClockFactory;
import sos.extra.clock.Clock;

public final class KitkatChargingTimeTracker_Factory implements Factory<KitkatChargingTimeTracker> {
  public final InstanceFactory contextFactory;

  public final ClockModule_Companion_ClockFactory clockFactory;

  public KitkatChargingTimeTracker_Factory(InstanceFactory contextFactory,
      ClockModule_Companion_ClockFactory clockFactory) {
    this.contextFactory = contextFactory;
    this.clockFactory = clockFactory;
  }

  @Override
  public KitkatChargingTimeTracker get() {
    // Both dependencies are resolved at get() time, so each tracker receives whatever Clock the
    // module supplies then.
    return new KitkatChargingTimeTracker((Context) contextFactory.get(), (Clock) clockFactory.get());
  }
}
