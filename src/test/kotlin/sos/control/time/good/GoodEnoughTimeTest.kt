package sos.control.time.good

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.testing.InMemoryDataStore

class GoodEnoughTimeTest {

    @Test
    fun goodEnoughTimeOnlyMovesForwardAndReadsRelativeToTheBaseline() = runBlocking {
        val stored = DataStoreGoodEnoughTime(InMemoryDataStore(Time(1000)))
        val time = EpsilonGoodEnoughTime(stored, baseline = 100)
        time.setAtLeast(500)
        assertEquals(900, time.get())
        time.setAtLeast(2000)
        assertEquals(1900, time.get())
        assertEquals(2000, stored.get())
    }
}
