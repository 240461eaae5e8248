/*
 * Dagger factory for HisenseFirmware. Each get() builds a new instance from the Context held in
 * the InstanceFactory, which always supplies that same bound object.
 */
package sos.device.info.firmware;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class HisenseFirmware_Factory implements Factory<HisenseFirmware> {
  public final InstanceFactory<Context> contextProvider;

  public HisenseFirmware_Factory(InstanceFactory<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HisenseFirmware get() {
    return new HisenseFirmware(contextProvider.get());
  }
}
