/*
 * Dagger factory that builds a new DmAppSwitches around the PlatformClient2 taken from its
 * provider on each get() call.
 */
package sos.extra.appswitches.dm;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

public final class DmAppSwitches_Factory implements Factory<DmAppSwitches> {
  public final Provider<PlatformClient2> clientProvider;

  public DmAppSwitches_Factory(Provider<PlatformClient2> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public DmAppSwitches get() {
    PlatformClient2 client = clientProvider.get();
    return new DmAppSwitches(client);
  }
}
