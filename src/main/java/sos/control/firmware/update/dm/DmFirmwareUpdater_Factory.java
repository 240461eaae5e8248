/*
 * Dagger factory that builds a new DmFirmwareUpdater around a PlatformClient2 fetched from its
 * provider on every get() call, so no instance is cached here.
 */
package sos.control.firmware.update.dm;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

public final class DmFirmwareUpdater_Factory implements Factory<DmFirmwareUpdater> {
  public final Provider<PlatformClient2> clientProvider;

  public DmFirmwareUpdater_Factory(Provider<PlatformClient2> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public DmFirmwareUpdater get() {
    return new DmFirmwareUpdater(clientProvider.get());
  }
}
