/*
 * Creates a BrandModelSerialWlanMacIdentityManager on every get call, resolving a brand model,
 * serial numbers and WLAN MACs from three providers in that order.
 * SonyBraviaCompatibleIdentityManager_Factory hands this factory to its manager unresolved, so
 * these providers are called each time that manager calls get.
 */
package sos.identity.android;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.id.brandmodel.BrandModel;
import sos.id.serial.SerialNumbers;
import sos.id.wlanmac.WlanMacs;

public final class BrandModelSerialWlanMacIdentityManager_Factory implements Factory<BrandModelSerialWlanMacIdentityManager> {
  public final Provider<BrandModel> brandModelProvider;

  public final Provider<SerialNumbers> serialNumbersProvider;

  public final Provider<WlanMacs> wlanMacsProvider;

  public BrandModelSerialWlanMacIdentityManager_Factory(Provider<BrandModel> brandModelProvider,
      Provider<SerialNumbers> serialNumbersProvider, Provider<WlanMacs> wlanMacsProvider) {
    this.brandModelProvider = brandModelProvider;
    this.serialNumbersProvider = serialNumbersProvider;
    this.wlanMacsProvider = wlanMacsProvider;
  }

  @Override
  public final BrandModelSerialWlanMacIdentityManager get() {
    return new BrandModelSerialWlanMacIdentityManager(brandModelProvider.get(), serialNumbersProvider.get(), wlanMacsProvider.get());
  }
}
