/*
 * Builds an AndroidDisplayPower for dependency injection by pulling its four collaborators from
 * the providers handed to the constructor. Nothing is resolved when the factory is created; each
 * get() call asks every provider again and returns a fresh instance.
 */
package sos.control.power.display.android;

import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_PowerManagerFactory;
import sos.control.sleep.Sleep;

public final class AndroidDisplayPower_Factory implements Factory<AndroidDisplayPower> {
  public final InstanceFactory context;

  public final Provider wakeLockDisplayPowerProvider;

  public final AndroidModule_PowerManagerFactory powerManagerFactory;

  public final dagger.internal.Provider sleepProvider;

  public AndroidDisplayPower_Factory(
      InstanceFactory context,
      Provider wakeLockDisplayPowerProvider,
      AndroidModule_PowerManagerFactory powerManagerFactory,
      dagger.internal.Provider sleepProvider) {
    this.context = context;
    this.wakeLockDisplayPowerProvider = wakeLockDisplayPowerProvider;
    this.powerManagerFactory = powerManagerFactory;
    this.sleepProvider = sleepProvider;
  }

  @Override
  public AndroidDisplayPower get() {
    // The casts are needed because the providers are raw types. Argument order must match the
    // AndroidDisplayPower constructor: context, wake-lock display power, power manager, then
    // sleep.
    return new AndroidDisplayPower((Context) context.get(),
        (WakeLockDisplayPower) wakeLockDisplayPowerProvider.get(),
        (PowerManager) powerManagerFactory.get(),
        (Sleep) sleepProvider.get());
  }
}
