/*
 * Creates a new PreferredNtpManager on each get() from a DataStore and an underlying NtpManager.
 * Both are resolved again from their providers on every call.
 */
package sos.control.time.ntp;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PreferredNtpManager_Factory implements Factory<PreferredNtpManager> {
  public final Provider storeProvider;

  public final dagger.internal.Provider managerProvider;

  // The manager provider comes first and the store provider second, which is the reverse of the
  // order get() passes their results on, so callers must not swap these arguments.
  public PreferredNtpManager_Factory(dagger.internal.Provider managerProvider,
      Provider storeProvider) {
    this.storeProvider = storeProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public final PreferredNtpManager get() {
    DataStore store = (DataStore) storeProvider.get();
    // The raw provider result is cast at runtime, so a binding of the wrong type fails here.
    NtpManager manager = (NtpManager) managerProvider.get();
    return new PreferredNtpManager(store, manager);
  }
}
