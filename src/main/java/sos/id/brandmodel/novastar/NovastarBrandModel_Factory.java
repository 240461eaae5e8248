/*
 * Supplies a new NovastarBrandModel on every get() call, constructed with whatever
 * NovastarSystemSdk the stored provider returns at that time; nothing is cached here.
 */
package sos.id.brandmodel.novastar;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.torronix.vendor.novastar.systemsdk.NovastarSystemSdk;

public final class NovastarBrandModel_Factory implements Factory<NovastarBrandModel> {
  public final Provider<NovastarSystemSdk> sdkProvider;

  public NovastarBrandModel_Factory(Provider<NovastarSystemSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public final NovastarBrandModel get() {
    return new NovastarBrandModel(sdkProvider.get());
  }
}
