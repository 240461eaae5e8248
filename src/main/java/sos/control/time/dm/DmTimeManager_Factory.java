/*
 * Creates a new DmTimeManager on every get() by resolving a PlatformClient2 from clientProvider
 * and passing that client to the constructor.
 */
package sos.control.time.dm;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DmTimeManager_Factory implements Factory<DmTimeManager> {
  public final Provider clientProvider;

  public DmTimeManager_Factory(Provider clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public final DmTimeManager get() {
    // The provider is raw, so a wrongly typed binding fails with ClassCastException only at this
    // point.
    PlatformClient2 client = (PlatformClient2) clientProvider.get();
    return new DmTimeManager(client);
  }
}
