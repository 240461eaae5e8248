/*
 * Builds a DataStoreDeviceAssignment from the DataStore its provider yields. Each get call asks
 * the provider again and returns a new instance, and the raw provider type makes the DataStore
 * cast necessary.
 */
package sos.assignment.datastore;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataStoreDeviceAssignment_Factory implements Factory<DataStoreDeviceAssignment> {
  public final Provider storeProvider;

  public DataStoreDeviceAssignment_Factory(
      Provider storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public final DataStoreDeviceAssignment get() {
    DataStore store = (DataStore) storeProvider.get();
    return new DataStoreDeviceAssignment(store);
  }
}
