/*
 * Checks the stored good-enough time over an in-memory DataStore, and the epsilon wrapper that
 * reports it relative to a baseline.
 */
package sos.control.time.good

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class GoodEnoughTimeTest {

    private class Store<T>(initial: T) : DataStore<T> {
        override val data = MutableStateFlow(initial)
        override suspend fun updateData(transform: suspend (t: T) -> T): T =
            transform(data.value).also { data.value = it }
    }

    @Test
    fun goodEnoughTimeOnlyMovesForwardAndReadsRelativeToTheBaseline() = runBlocking {
        val stored = DataStoreGoodEnoughTime(Store(Time(1000)))
        val time = EpsilonGoodEnoughTime(stored, baseline = 100)
        time.setAtLeast(500)
        // 500 is below the stored 1000, so the store keeps 1000 and get returns 1000 - 100 = 900.
        assertEquals(900, time.get())
        time.setAtLeast(2000)
        // 2000 is higher, so it is stored, and get returns 2000 - 100 = 1900.
        assertEquals(1900, time.get())
        assertEquals(2000, stored.get())
    }
}
