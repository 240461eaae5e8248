/*
 * Exposes a caller-supplied DataStore of DeveloperOptions as a DeveloperOptionsManager. Reads
 * stream from the store's data flow, and updates go through its atomic updateData.
 */
package sos.dev.options.manager.datastore

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow
import sos.dev.options.DeveloperOptions
import sos.dev.options.manager.DeveloperOptionsManager

/**
 * Implements DeveloperOptionsManager on top of a DataStore supplied by the caller.
 */
internal class DataStoreDeveloperOptionsManager(val dataStore: DataStore<DeveloperOptions>) : DeveloperOptionsManager {

    override val developerOptions: Flow<DeveloperOptions> get() = dataStore.data

    /**
     * The transform gets the current stored value, and its result is persisted and returned.
     */
    override suspend fun updateDeveloperOptions(transform: suspend DeveloperOptions.() -> DeveloperOptions): DeveloperOptions =
        dataStore.updateData(transform)
}
