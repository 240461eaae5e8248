/*
 * Wraps a PlatformClient2 from the injected provider in a new DmRebooter whenever get() is called.
 */
package sos.control.power.reboot.dm;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

public final class DmRebooter_Factory implements Factory<DmRebooter> {
  public final Provider<PlatformClient2> clientProvider;

  public DmRebooter_Factory(Provider<PlatformClient2> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public DmRebooter get() {
    // The client is resolved lazily, per call.
    return new DmRebooter(clientProvider.get());
  }
}
