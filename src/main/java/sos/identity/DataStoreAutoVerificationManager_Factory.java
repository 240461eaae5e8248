/*
 * Creates a DataStoreAutoVerificationManager on every get call from the value of a raw provider.
 * That value is cast to DataStore, so a value of any other type throws ClassCastException.
 */
package sos.identity;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataStoreAutoVerificationManager_Factory implements Factory<DataStoreAutoVerificationManager> {
  public final Provider dataStoreProvider;

  public DataStoreAutoVerificationManager_Factory(Provider dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public final DataStoreAutoVerificationManager get() {
    return new DataStoreAutoVerificationManager((DataStore) dataStoreProvider.get());
  }
}
