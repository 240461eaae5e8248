package sos.testing

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.MutableStateFlow

/** A DataStore held in memory, for tests of the classes that keep their state in one. */
class InMemoryDataStore<T>(initial: T) : DataStore<T> {
    override val data = MutableStateFlow(initial)
    override suspend fun updateData(transform: suspend (t: T) -> T): T =
        transform(data.value).also { data.value = it }
}
