/*
 * Creates a BrandModelEth0MacIdentityManager on every get call from a brand model and a MAC
 * address provider, both resolved at that time.
 */
package sos.identity.android;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.id.brandmodel.BrandModel;
import sos.info.network.MacAddressProvider;

public final class BrandModelEth0MacIdentityManager_Factory implements Factory<BrandModelEth0MacIdentityManager> {
  public final Provider<BrandModel> brandModelProvider;

  public final dagger.internal.Provider<MacAddressProvider> macAddressProviderProvider;

  /**
   * Takes the MAC address provider first and the brand model second, the reverse of the order in
   * which get hands their values to the manager.
   */
  public BrandModelEth0MacIdentityManager_Factory(
      dagger.internal.Provider<MacAddressProvider> macAddressProviderProvider,
      Provider<BrandModel> brandModelProvider) {
    this.brandModelProvider = brandModelProvider;
    this.macAddressProviderProvider = macAddressProviderProvider;
  }

  @Override
  public final BrandModelEth0MacIdentityManager get() {
    return new BrandModelEth0MacIdentityManager(brandModelProvider.get(), macAddressProviderProvider.get());
  }
}
