/*
 * Supplies a new PhilipsBrandModel per get() call, built around SystemProperties from a
 * DelegateFactory; get() works only once that delegate has been set.
 */
package sos.id.brandmodel.philips;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.extra.sysprops.SystemProperties;

public final class PhilipsBrandModel_Factory implements Factory<PhilipsBrandModel> {
  public final DelegateFactory<SystemProperties> propertiesProvider;

  public PhilipsBrandModel_Factory(DelegateFactory<SystemProperties> propertiesProvider) {
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public final PhilipsBrandModel get() {
    return new PhilipsBrandModel(propertiesProvider.get());
  }
}
