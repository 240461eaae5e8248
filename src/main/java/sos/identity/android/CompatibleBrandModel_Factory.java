/*
 * Only stores a context instance factory, a brand model provider and a serial numbers provider,
 * all of raw types, and has no get method. The constructor takes the serial numbers provider
 * before the brand model provider.
 */
package sos.identity.android;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CompatibleBrandModel_Factory {
  public final InstanceFactory contextProvider;

  public final Provider brandModelProvider;

  public final dagger.internal.Provider compatibleSerialNumbersProvider;

  public CompatibleBrandModel_Factory(InstanceFactory contextProvider,
      dagger.internal.Provider compatibleSerialNumbersProvider,
      Provider brandModelProvider) {
    this.contextProvider = contextProvider;
    this.brandModelProvider = brandModelProvider;
    this.compatibleSerialNumbersProvider = compatibleSerialNumbersProvider;
  }
}
