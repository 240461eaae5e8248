/*
 * Provides a DataStoreKioskManager on each get() call, wrapping whatever DataStore the raw
 * provider returns; the store's element type is not checked here.
 */
package sos.control.kiosk;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataStoreKioskManager_Factory implements Factory<DataStoreKioskManager> {
  public final Provider storeProvider;

  public DataStoreKioskManager_Factory(Provider storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public DataStoreKioskManager get() {
    DataStore store = (DataStore) storeProvider.get();
    return new DataStoreKioskManager(store);
  }
}
