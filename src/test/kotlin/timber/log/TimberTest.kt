package timber.log

import android.util.Log
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimberTest {

    private val lines = mutableListOf<String>()

    private val infoAndUp = object : Tree() {
        override fun isLoggable(priority: Int, tag: String?) = priority >= Log.INFO
        override fun performLog(priority: Int, tag: String?, t: Throwable?, message: String?) {
            lines += "$priority $tag $message"
        }
    }

    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun taggedTreeLogsUnderItsTagAndBuildsNoMessageBelowTheLevel() {
        Timber.plant(infoAndUp)
        val logger = Timber.tagged("Socket")
        var built = 0

        logger.d { built++; "hidden" }
        logger.w { "shown" }

        assertEquals(0, built)
        assertEquals(listOf("${Log.WARN} Socket shown"), lines)
    }
}
