/*
 * Builds a PreferredNetworkManager from a DataStore, a NetworkSettingsObserver, a
 * PreferredNetworkApplier and a TaskList. It holds the two sibling factories directly and calls
 * their get(), and both of those construct a new object each time, so every manager built here
 * gets its own observer and applier.
 */
package sos.control.net.manager.persistent;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.task.TaskList;

public final class PreferredNetworkManager_Factory implements Factory<PreferredNetworkManager> {
  /**
   * Untyped; its value is cast to a raw DataStore with no type argument.
   */
  public final Provider dataStoreProvider;

  public final NetworkSettingsObserver_Factory networkSettingsObserverProvider;

  public final PreferredNetworkApplier_Factory preferredNetworkApplierProvider;

  /**
   * A dagger.internal.Provider rather than javax.inject.Provider; get() is the only call this
   * class makes on it.
   */
  public final dagger.internal.Provider<TaskList> taskListProvider;

  public PreferredNetworkManager_Factory(Provider dataStoreProvider,
      NetworkSettingsObserver_Factory networkSettingsObserverProvider,
      PreferredNetworkApplier_Factory preferredNetworkApplierProvider,
      dagger.internal.Provider<TaskList> taskListProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.networkSettingsObserverProvider = networkSettingsObserverProvider;
    this.preferredNetworkApplierProvider = preferredNetworkApplierProvider;
    this.taskListProvider = taskListProvider;
  }

  @Override
  public PreferredNetworkManager get() {
    return new PreferredNetworkManager((DataStore) dataStoreProvider.get(), networkSettingsObserverProvider.get(), preferredNetworkApplierProvider.get(), taskListProvider.get());
  }
}
