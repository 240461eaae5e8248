/*
 * Dagger factory that builds a new DmFactoryReset around a PlatformClient2 fetched from its
 * provider on every get() call, so no instance is cached here.
 */
package sos.control.firmware.reset.dm;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

public final class DmFactoryReset_Factory implements Factory<DmFactoryReset> {
  public final Provider<PlatformClient2> clientProvider;

  public DmFactoryReset_Factory(Provider<PlatformClient2> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public DmFactoryReset get() {
    return new DmFactoryReset(clientProvider.get());
  }
}
