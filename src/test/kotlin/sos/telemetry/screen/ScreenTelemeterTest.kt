/*
 * Checks that the screen telemeter reports resolution and orientation-lock changes as RESOLUTION
 * and ORIENTATION records encoded to JSON. The fakes' one-shot getters throw, so the test fails if
 * the telemeter uses them rather than the flows.
 */
package sos.telemetry.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.screen.orientation.Orientation as Lock
import sos.control.screen.orientation.OrientationLock
import sos.control.screen.resolution.Resolution
import sos.control.screen.resolution.ScreenResolutionReader

@RunWith(RobolectricTestRunner::class)
class ScreenTelemeterTest {
    @Test
    fun reportsResolutionAndMapsLockedOrientationToItsRecordValue() = runBlocking {
        val reader = object : ScreenResolutionReader {
            override val resolutionFlow: Flow<Resolution> = flowOf(Resolution(3840, 2160, 60f))
            override suspend fun getResolution() = throw UnsupportedOperationException()
            override suspend fun getSupportedResolutions() = throw UnsupportedOperationException()
        }
        val lock = object : OrientationLock {
            // Expected mapping: LandscapeSecondary becomes LANDSCAPE_FLIPPED, PortraitPrimary
            // becomes PORTRAIT, and Unlocked becomes AUTO.
            override fun getOrientationFlow(): Flow<Lock> =
                flowOf(Lock.Locked.LandscapeSecondary, Lock.Locked.PortraitPrimary, Lock.Unlocked)
            override suspend fun getLockState() = throw UnsupportedOperationException()
            override suspend fun setLockedOrientation(orientation: Lock.Locked) {}
            override suspend fun unlock() {}
        }

        // Records from the two sources may arrive interleaved in any order, so they are sorted by
        // their JSON text before comparing. That text puts every orientation entry before the
        // width entry.
        val records = ScreenTelemeter(reader, lock).measurements(this).toList().map {
            @Suppress("UNCHECKED_CAST")
            it.metric.id to Json.encodeToString(it.serializer as KSerializer<Any>, it.value)
        }.sortedBy { it.second }

        assertEquals(
            listOf(
                "ORIENTATION" to """{"orientation":"AUTO"}""",
                "ORIENTATION" to """{"orientation":"LANDSCAPE_FLIPPED"}""",
                "ORIENTATION" to """{"orientation":"PORTRAIT"}""",
                "RESOLUTION" to """{"width":3840,"height":2160,"framerate":60.0}""",
            ),
            records,
        )
    }
}
