/*
 * Builds a new DmCloseSystemDialogs on each get() around the PlatformClient2 supplied by a raw
 * javax.inject Provider, the same client type DmDeviceIdle_Factory uses.
 */
package sos.extra.dm.android;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

public final class DmCloseSystemDialogs_Factory implements Factory<DmCloseSystemDialogs> {
  public final Provider clientProvider;

  public DmCloseSystemDialogs_Factory(Provider clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public DmCloseSystemDialogs get() {
    PlatformClient2 client = (PlatformClient2) clientProvider.get();
    return new DmCloseSystemDialogs(client);
  }
}
