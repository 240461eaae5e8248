package sos.dev.options.manager.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import sos.dev.options.manager.DeveloperOptionsManager

/**
 * Implements DeveloperOptionsManager on top of a Preferences DataStore supplied by the caller.
 */
internal class DataStoreDeveloperOptionsManager(private val store: DataStore<Preferences>) : DeveloperOptionsManager
