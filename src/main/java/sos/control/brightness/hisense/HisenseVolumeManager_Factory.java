/*
 * Supplies HisenseVolumeManager instances to Dagger, building a new one on each get call around
 * the single Context held by the InstanceFactory.
 */
package sos.control.brightness.hisense;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class HisenseVolumeManager_Factory implements Factory<HisenseVolumeManager> {
  public final InstanceFactory<Context> contextProvider;

  public HisenseVolumeManager_Factory(InstanceFactory<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final HisenseVolumeManager get() {
    return new HisenseVolumeManager(contextProvider.get());
  }
}
