/*
 * Builds a new DmDeviceIdle on each get() from the PlatformClient2 returned by a raw javax.inject
 * Provider; a provider yielding another type fails the cast with ClassCastException.
 */
package sos.extra.deviceidle.dm;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

public final class DmDeviceIdle_Factory implements Factory<DmDeviceIdle> {
  public final Provider clientProvider;

  public DmDeviceIdle_Factory(Provider clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public DmDeviceIdle get() {
    PlatformClient2 client = (PlatformClient2) clientProvider.get();
    return new DmDeviceIdle(client);
  }
}
