/*
 * Checks that ScreenEnforcer requests a resolution rule's size once, even though the display
 * afterwards reports a different refresh rate. The ScreenResolution object records each request,
 * then reports the requested width and height at 60 instead of the requested 50. The orientation
 * lock stays unlocked and ignores every call.
 */
package sos.policy.screen

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.OrientationLock
import sos.control.screen.resolution.Resolution
import sos.control.screen.resolution.ScreenResolution

@RunWith(RobolectricTestRunner::class)
class ScreenEnforcerTest {
    @Test
    fun resolutionRuleSetsTheSizeOnceAndIgnoresTheRefreshRateTheDisplayKeeps() = runBlocking {
        val current = MutableStateFlow(Resolution(1280, 720, 60f))
        val requested = MutableStateFlow(listOf<Resolution>())
        val screen = object : ScreenResolution {
            override val resolutionFlow: Flow<Resolution> = current
            override suspend fun getResolution() = current.value
            override suspend fun getSupportedResolutions() = listOf(current.value)
            override suspend fun canSetResolution() = true
            // Appends to requested and then forces the refresh rate to 60, whatever rate was asked
            // for.
            override suspend fun setResolution(resolution: Resolution) {
                requested.value = requested.value + resolution
                current.value = Resolution(resolution.width, resolution.height, 60f)
            }
        }
        val lock = object : OrientationLock {
            override fun getOrientationFlow(): Flow<Orientation> = MutableStateFlow(Orientation.Unlocked)
            override suspend fun getLockState() = Orientation.Unlocked
            override suspend fun setLockedOrientation(orientation: Orientation.Locked) {}
            override suspend fun unlock() {}
        }
        val enforcer = ScreenEnforcer(screen, lock)
        enforcer.store(ResolutionRule(1920, 1080, 50f), "RESOLUTION")

        val job = launch { enforcer.observe().collect {} }
        // Waits for the first request, then gives the enforcer 300 ms to issue any further one
        // before collection stops.
        withTimeout(5_000) { requested.first { it.isNotEmpty() } }
        delay(300)
        job.cancel()

        // Exactly one request must have been made, carrying the rule's 50, so 1920x1080 reported
        // at 60 counts as already applied.
        assertEquals(listOf(Resolution(1920, 1080, 50f)), requested.value)
    }
}
