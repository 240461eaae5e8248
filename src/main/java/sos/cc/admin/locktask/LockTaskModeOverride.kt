/*
 * Wraps a DataStore that persists a map from String keys to Boolean flags.
 */
package sos.cc.admin.locktask

import androidx.datastore.core.DataStore

class LockTaskModeOverride(
    val overrides: DataStore<Map<String, Boolean>>,
)
