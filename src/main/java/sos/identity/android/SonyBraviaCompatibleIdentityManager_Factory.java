/*
 * Creates a SonyBraviaCompatibleIdentityManager on every get call from a context, a data store and
 * two child manager factories. The context and data store are resolved at call time, and the data
 * store's raw value is cast to DataStore.
 */
package sos.identity.android;

import android.content.Context;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SonyBraviaCompatibleIdentityManager_Factory implements Factory<SonyBraviaCompatibleIdentityManager> {
  public final InstanceFactory<Context> contextProvider;

  public final Provider dataStoreProvider;

  /**
   * Its get builds a new SonyBraviaOldIdentityManager each time from its two providers.
   */
  public final SonyBraviaOldIdentityManager_Factory sonyBraviaOldProvider;

  /**
   * Its get resolves the brand model, serial numbers and WLAN MACs anew on every call.
   */
  public final BrandModelSerialWlanMacIdentityManager_Factory brandModelSerialWlanMacProvider;

  public SonyBraviaCompatibleIdentityManager_Factory(InstanceFactory<Context> contextProvider,
      Provider dataStoreProvider,
      SonyBraviaOldIdentityManager_Factory sonyBraviaOldProvider,
      BrandModelSerialWlanMacIdentityManager_Factory brandModelSerialWlanMacProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.sonyBraviaOldProvider = sonyBraviaOldProvider;
    this.brandModelSerialWlanMacProvider = brandModelSerialWlanMacProvider;
  }

  @Override
  public final SonyBraviaCompatibleIdentityManager get() {
    // The child manager factories are handed over as providers.
    return new SonyBraviaCompatibleIdentityManager(contextProvider.get(), (DataStore) dataStoreProvider.get(), sonyBraviaOldProvider, brandModelSerialWlanMacProvider);
  }
}
