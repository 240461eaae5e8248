/*
 * Builds the main process graph with Build.BRAND set to the display maker's brand. It checks that
 * volume, brightness, serial number and display power go through the listener on
 * MiddlewareSocketClient.MIDDLEWARE_PORT. Each test opens that listener first and closes it
 * through use, which frees the port for the next test. The listener records the text commands it
 * gets and exposes the volume, backlight and standby state it holds. Levels are converted with
 * fromSteps on a scale of 100.
 */
package io.torronix.vendor.vestel.middleware

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sos.cc.app.main.MainProcessComponentImpl
import sos.control.volume.fromSteps
import vestel.StandInVestelMiddleware
import sos.cc.start.Host

/**
 * J77: on a Vestel display without the middleware service the main graph's volume and brightness go
 * over the middleware's LAN port, and the identity graph's serial number comes from it; its display
 * power puts the display in standby and takes it out over the same port (J13).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class VestelMiddlewareTest {

    @Test
    fun volumeBrightnessAndSerialNumberGoOverTheMiddlewareSocket() = runBlocking {
        StandInVestelMiddleware(MiddlewareSocketClient.MIDDLEWARE_PORT).use { middleware ->
            val application = Host.application()
            // Set before MainProcessComponentImpl is built, so the graph it builds sees this
            // brand.
            ShadowBuild.setBrand("Vestel")
            val main = MainProcessComponentImpl(application)
            val volume = main.deviceGraph.volumeManagerProvider.get()

            volume.setVolume(fromSteps(35, 100))
            // A volume of 35 of 100 steps is expected to arrive as exactly one text command.
            assertEquals(listOf("VOLUME 35"), middleware.commands)
            // Changing the listener's volume shows that getVolume asks the middleware rather than
            // returning the last value set.
            middleware.volume = 60
            assertEquals(fromSteps(60, 100), volume.getVolume())

            main.deviceGraph.brightnessManagerProvider.get().setBrightness(sos.control.brightness.fromSteps(70, 100))
            assertEquals(70, middleware.backlight)
            // The serial number is a deferred value and must be awaited.
            assertEquals("VST0001", main.identityGraph.deviceInfo.get().serial.await())
        }
    }

    @Test
    fun displayOffAndOnGoOverTheMiddlewareSocket() = runBlocking {
        StandInVestelMiddleware(MiddlewareSocketClient.MIDDLEWARE_PORT).use { middleware ->
            val application = Host.application()
            ShadowBuild.setBrand("Vestel")
            // The brand's own display power, as SosDisplayPower applies the persisted state to it.
            val power = MainProcessComponentImpl(application).deviceGraph.actualDisplayPowerProvider.get()

            power.screenOff()
            assertTrue(middleware.standby)
            // awaitScreenState is expected to give false once standby is entered, and true after
            // leaving it.
            assertFalse(power.awaitScreenState())
            power.screenOn()
            assertFalse(middleware.standby)
            assertTrue(power.awaitScreenState())
        }
    }
}
