/*
 * Builds a SharpBrandModelFactory on each get() call from the CachingBrandModel.Factory held by
 * the InstanceFactory and from the stored SharpSicpBrandModel_Factory.
 */
package sos.id.brandmodel.sharp;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.id.brandmodel.cache.CachingBrandModel;

public final class SharpBrandModelFactory_Factory implements Factory<SharpBrandModelFactory> {
  public final InstanceFactory cachingFactoryFactory;

  public final SharpSicpBrandModel_Factory sicpFactoryProvider;

  public SharpBrandModelFactory_Factory(InstanceFactory cachingFactoryFactory,
      SharpSicpBrandModel_Factory sicpFactoryProvider) {
    this.cachingFactoryFactory = cachingFactoryFactory;
    this.sicpFactoryProvider = sicpFactoryProvider;
  }

  @Override
  public final SharpBrandModelFactory get() {
    CachingBrandModel.Factory cachingFactory = (CachingBrandModel.Factory) cachingFactoryFactory.get();
    // SharpSicpBrandModel_Factory is passed itself rather than its get() result, so when a
    // SharpSicpBrandModel gets built is left to the receiver.
    return new SharpBrandModelFactory(cachingFactory, sicpFactoryProvider);
  }
}
