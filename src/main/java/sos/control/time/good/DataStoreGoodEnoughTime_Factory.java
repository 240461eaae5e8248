/*
 * Creates a new DataStoreGoodEnoughTime on each get() from the DataStore that storeProvider
 * resolves.
 */
package sos.control.time.good;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DataStoreGoodEnoughTime_Factory implements Factory<DataStoreGoodEnoughTime> {
  public final Provider storeProvider;

  public DataStoreGoodEnoughTime_Factory(Provider storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public final DataStoreGoodEnoughTime get() {
    // The store is resolved on every call, so whether instances share one DataStore is decided by
    // how the provider is scoped, not here.
    DataStore store = (DataStore) storeProvider.get();
    return new DataStoreGoodEnoughTime(store);
  }
}
