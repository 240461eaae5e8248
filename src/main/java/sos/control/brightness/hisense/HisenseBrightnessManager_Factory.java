/*
 * Supplies HisenseBrightnessManager instances to Dagger, building a new one on each get call
 * around the single Context held by the InstanceFactory.
 */
package sos.control.brightness.hisense;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class HisenseBrightnessManager_Factory implements Factory<HisenseBrightnessManager> {
  public final InstanceFactory<Context> contextProvider;

  public HisenseBrightnessManager_Factory(InstanceFactory<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final HisenseBrightnessManager get() {
    return new HisenseBrightnessManager(contextProvider.get());
  }
}
