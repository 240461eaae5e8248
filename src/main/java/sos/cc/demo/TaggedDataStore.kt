/*
 * Wraps a DataStore, passing every other member to the delegate, and logs each update at verbose
 * level with its tag when the transform yields a value unequal to the old one.
 */
package sos.cc.demo

import android.util.Log
import androidx.datastore.core.DataStore
import timber.log.Timber

class TaggedDataStore<T : Any>(
    private val delegate: DataStore<T>,
    private val tag: String,
) : DataStore<T> by delegate {

    override suspend fun updateData(transform: suspend (t: T) -> T): T = delegate.updateData {
        val newValue = transform(it)
        // Compared with equals, so an equal copy skips the log but is still returned.
        if (newValue != it) {
            Timber.log(
                priority = Log.VERBOSE,
                message = "Updating '$tag': $it -> $newValue"
            )
        }
        newValue
    }

    override fun toString() = "TaggedDataStore[$tag]($delegate)"
}
