/*
 * Covers two ways the screen resolution is read. The first wires the default resolution over the
 * platform display reader and a writer that does nothing. It expects the current mode to follow
 * the Robolectric qualifiers and setting to be reported as unavailable. The second builds the main
 * graph around an application whose base context carries a stubbed output-mode service. It expects
 * the graph's reader to list resolutions from that service.
 */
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
import android.app.Application
import android.app.MboxOutputModeManager
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.app.main.MainProcessComponentImpl

@RunWith(RobolectricTestRunner::class)
class ScreenResolutionTest {

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-mdpi")
    fun readsTheDisplayModeAndRefusesToSetWithoutAWriter() = runBlocking {
        val displays = RuntimeEnvironment.getApplication().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // Because the writer does nothing, canSetResolution must be false whatever the reader
        // returns.
        val screen = DefaultScreenResolution(AndroidScreenResolutionReader(displays), NoopScreenResolutionWriter)

        val current = screen.getResolution()
        // The qualifiers describe a 1920 by 1080 dp screen at mdpi, where one dp is one pixel, so
        // the mode reads as 1920x1080.
        assertEquals(1920 to 1080, current.width to current.height)
        assertFalse(screen.canSetResolution())
    }

    /** The main graph reads an MBX box's resolutions from its output modes, not from Android's displays. */
    @Test
    @Config(application = Application::class) // the agent's own Application is attached below, never started
    fun mbxBoxReadsItsOutputModes() = runBlocking {
        ShadowBuild.setBrand("MBX")
        val base = RuntimeEnvironment.getApplication().baseContext
        // Registers the output-mode manager under its service name on the base context, so any
        // getSystemService lookup through that context finds it.
        Shadow.extract<ShadowContextImpl>(base).setSystemService("mbox_outputmode_service", MboxOutputModeManager())
        val application = SosApplication2()
        // The application is never started, so its base context is set by reflection on
        // ContextWrapper; the graph can then reach system services through it.
        ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", base)
        val reader = MainProcessComponentImpl(application).serviceGraph.screenResolutionReaderProvider.get()
        // distinct drops repeated sizes, since several output modes can share one resolution, and
        // it keeps them in order of first appearance.
        assertEquals(listOf(1920 to 1080, 1280 to 720, 3840 to 2160), reader.getSupportedResolutions().map { it.width to it.height }.distinct())
    }
}
