/*
 * Creates a new DmWmSize on each get() call, handing it the PlatformClient2 the provider returns
 * at that moment; no instance is cached here.
 */
package sos.extra.wm.dm;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

public final class DmWmSize_Factory implements Factory<DmWmSize> {
  public final Provider<PlatformClient2> platformClientProvider;

  public DmWmSize_Factory(Provider<PlatformClient2> platformClientProvider) {
    this.platformClientProvider = platformClientProvider;
  }

  @Override
  public final DmWmSize get() {
    return new DmWmSize(platformClientProvider.get());
  }
}
