/*
 * Supplies a new DmInputEventDispatcher on each get() call, built on a PlatformClient2 taken from
 * a raw Provider; the cast fails with ClassCastException if the provider returns another type.
 */
package sos.control.input.dm;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

public final class DmInputEventDispatcher_Factory implements Factory<DmInputEventDispatcher> {
  public final Provider clientProvider;

  public DmInputEventDispatcher_Factory(Provider clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public DmInputEventDispatcher get() {
    PlatformClient2 client = (PlatformClient2) clientProvider.get();
    return new DmInputEventDispatcher(client);
  }
}
