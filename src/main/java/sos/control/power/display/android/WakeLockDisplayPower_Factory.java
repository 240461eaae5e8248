/*
 * Supplies WakeLockDisplayPower instances for injection, taking a Context and a PowerManager from
 * the providers stored at construction.
 */
package sos.control.power.display.android;

import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_PowerManagerFactory;

public final class WakeLockDisplayPower_Factory implements Factory<WakeLockDisplayPower> {
  public final InstanceFactory context;

  public final AndroidModule_PowerManagerFactory powerManagerFactory;

  public WakeLockDisplayPower_Factory(
      InstanceFactory context, AndroidModule_PowerManagerFactory powerManagerFactory) {
    this.context = context;
    this.powerManagerFactory = powerManagerFactory;
  }

  @Override
  public WakeLockDisplayPower get() {
    // Each call resolves both providers anew and builds a fresh object. The casts convert the raw
    // provider results to the constructor's parameter types.
    return new WakeLockDisplayPower((Context) context.get(), (PowerManager) powerManagerFactory.get());
  }
}
