/*
 * Builds an AndroidEulaManager on each get call from an asset manager, a data store and a clock,
 * each taken from its own provider at that moment. Nothing is cached here, so every call resolves
 * all three providers again and returns a new manager.
 */
package sos.cc.legal.eula;

import android.content.res.AssetManager;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.threeten.bp.Clock;

import sos.cc.injection.AndroidModule_AssetManagerFactory;
import sos.cc.injection.ClockModule_Companion_ThreeTenBpClockFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidEulaManager_Factory implements Factory<AndroidEulaManager> {
  public final AndroidModule_AssetManagerFactory assetManagerProvider;

  public final Provider dataStoreProvider;

  public final ClockModule_Companion_ThreeTenBpClockFactory clockProvider;

  public AndroidEulaManager_Factory(AndroidModule_AssetManagerFactory assetManagerProvider,
      Provider dataStoreProvider,
      ClockModule_Companion_ThreeTenBpClockFactory clockProvider) {
    this.assetManagerProvider = assetManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public AndroidEulaManager get() {
    AssetManager assets = (AssetManager) assetManagerProvider.get();
    // The data store provider is raw, so its value is cast unchecked; a binding of the wrong type
    // fails here with a ClassCastException.
    DataStore dataStore = (DataStore) dataStoreProvider.get();
    Clock clock = (Clock) clockProvider.get();
    return new AndroidEulaManager(assets, dataStore, clock);
  }
}
