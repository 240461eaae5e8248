/*
 * Builds an AndroidBatteryInfoProvider from a held context and a ChargingTimeTracker supplied by
 * an injection module factory, creating a new provider on every get() call.
 */
package sos.info.battery.android;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.InfoModule_Companion_ChargingTimeTrackerFactory;

public final class AndroidBatteryInfoProvider_Factory implements Factory<AndroidBatteryInfoProvider> {
  public final InstanceFactory contextFactory;

  public final InfoModule_Companion_ChargingTimeTrackerFactory chargingTimeTrackerFactory;

  public AndroidBatteryInfoProvider_Factory(InstanceFactory contextFactory,
      InfoModule_Companion_ChargingTimeTrackerFactory chargingTimeTrackerFactory) {
    this.contextFactory = contextFactory;
    this.chargingTimeTrackerFactory = chargingTimeTrackerFactory;
  }

  @Override
  public AndroidBatteryInfoProvider get() {
    // The provider sees only the ChargingTimeTracker interface, so whichever tracker the module
    // factory returns is used unchanged.
    return new AndroidBatteryInfoProvider((Context) contextFactory.get(), (ChargingTimeTracker) chargingTimeTrackerFactory.get());
  }
}
