/*
 * Supplies a PhilipsSugarcaneBrightnessManager built from the Android Context held by an
 * InstanceFactory, and creates a new manager on each get.
 */
package sos.control.brightness.philips.sugarcane;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class PhilipsSugarcaneBrightnessManager_Factory implements Factory<PhilipsSugarcaneBrightnessManager> {
  /**
   * An InstanceFactory wraps one bound instance, so every get here passes the same Context.
   */
  public final InstanceFactory<Context> contextProvider;

  public PhilipsSugarcaneBrightnessManager_Factory(InstanceFactory<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final PhilipsSugarcaneBrightnessManager get() {
    return new PhilipsSugarcaneBrightnessManager(contextProvider.get());
  }
}
