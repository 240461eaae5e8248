/*
 * A Dagger factory that builds a new PersistentDisplayPower on each get() call, passing in the
 * DataStore fetched from the stored provider at that moment.
 */
package sos.control.power.display.persistent;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PersistentDisplayPower_Factory implements Factory<PersistentDisplayPower> {
	public final Provider<DataStore> dataStoreProvider;

	public PersistentDisplayPower_Factory(Provider<DataStore> dataStoreProvider) {
		this.dataStoreProvider = dataStoreProvider;
	}

	@Override
	public PersistentDisplayPower get() {
		return new PersistentDisplayPower(dataStoreProvider.get());
	}
}
