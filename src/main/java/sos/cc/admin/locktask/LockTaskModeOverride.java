/*
 * Holds the DataStore for a lock task mode override; the constructor rejects null with a
 * NullPointerException through getClass.
 */
package sos.cc.admin.locktask;

import androidx.datastore.core.DataStore;

public final class LockTaskModeOverride {
    public final DataStore dataStore;

    public LockTaskModeOverride(DataStore dataStore) {
        dataStore.getClass();
        this.dataStore = dataStore;
    }
}
