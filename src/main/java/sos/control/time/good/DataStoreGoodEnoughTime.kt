/*
 * Keeps a "good enough" timestamp in a DataStore that setAtLeast only moves forward. get reads the
 * current stored value once. The flow skips repeated equal values.
 */
package sos.control.time.good

import android.util.Log
import androidx.datastore.core.DataStore
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber
import timber.log.Tree

internal class DataStoreGoodEnoughTime(
    private val store: DataStore<Time>
) : GoodEnoughTime {
    private val logger: Tree = Timber.tagged("GoodEnoughTime")

    //region GoodEnoughTime
    override suspend fun get(): Long = store.data.first().value

    override fun asFlow(): Flow<Long> = store.data.map { it.value }.distinctUntilChanged()

    override suspend fun setAtLeast(minTime: Long) {
        // Starts at minTime so the later comparison fails, and nothing is logged, unless the
        // update block runs and records the stored value.
        var previous = minTime
        store.updateData { old ->
            previous = old.value
            val oldTime = Time(old.value)
            val newTime = Time(minTime)
            if (oldTime < newTime) newTime
            else oldTime
        }
        // Example: stored 100, setAtLeast(150) stores 150 and logs because 150 > 100. A later
        // setAtLeast(120) keeps 150 and does not log.
        if (minTime > previous) {
            if (logger.isLoggable(Log.VERBOSE, null)) {
                logger.rawLog(Log.VERBOSE, null, null, "Last known good enough time changed to ${Date(minTime)}.")
            }
        }
    }
    //endregion
}
