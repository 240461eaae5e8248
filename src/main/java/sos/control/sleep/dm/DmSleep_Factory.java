/*
 * Supplies a new DmSleep on each get() call, built around a PlatformClient2 resolved from the
 * single raw provider and then cast.
 */
package sos.control.sleep.dm;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

public final class DmSleep_Factory implements Factory<DmSleep> {
  public final Provider platformClientProvider;

  public DmSleep_Factory(Provider platformClientProvider) {
    this.platformClientProvider = platformClientProvider;
  }

  @Override
  public DmSleep get() {
    PlatformClient2 client = (PlatformClient2) platformClientProvider.get();
    return new DmSleep(client);
  }
}
