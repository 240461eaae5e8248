package sos.control.screen.resolution

import android.content.Context
import android.hardware.display.DisplayManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sos.control.screen.resolution.android.AndroidScreenResolutionReader

@RunWith(RobolectricTestRunner::class)
class ScreenResolutionTest {

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-mdpi")
    fun readsTheDisplayModeAndRefusesToSetWithoutAWriter() = runBlocking {
        val displays = RuntimeEnvironment.getApplication().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val screen = DefaultScreenResolution(AndroidScreenResolutionReader(displays), NoopScreenResolutionWriter)

        val current = screen.getResolution()
        assertEquals(1920 to 1080, current.width to current.height)
        assertFalse(screen.canSetResolution())
    }
}
