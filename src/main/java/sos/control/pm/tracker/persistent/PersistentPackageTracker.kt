/*
 * Stores tracked package names as a string set in a DataStore, reads them as a list flow and
 * changes one name per atomic update.
 */
package sos.control.pm.tracker.persistent

import androidx.datastore.core.DataStore
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sos.control.pm.tracker.MutablePackageTracker

@Inject
class PersistentPackageTracker(
    private val dataStore: DataStore<Set<String>>,
): MutablePackageTracker {

    /**
     * Names stay unique because the stored value is a set.
     */
    val installedPackageNames: Flow<List<String>>
        get() = dataStore.data.map { it.toList() }

    suspend fun setPackageInstalled(packageName: String) {
        dataStore.updateData { it + packageName }
    }

    suspend fun setPackageUninstalled(packageName: String) {
        // Removing an absent name leaves the set unchanged.
        dataStore.updateData { it - packageName }
    }
}
