/*
 * A Robolectric test for a Hisense brand: the volume manager from the main component's device
 * graph talks to the hotel system manager. It sets the volume through the manager and reads it
 * back through a HotelSystemManager on the same application, then writes it there and reads it
 * back through the manager.
 */
package sos.control.brightness.hisense

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sos.cc.app.main.MainProcessComponentImpl
import sos.control.volume.fromSteps
import sos.cc.start.Host

/** J77: on a Hisense hotel display the main graph's volume goes through the hotel system manager (BM66AE stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class HisenseVolumeManagerTest {

    @Test
    fun volumeIsSetAndReadThroughTheHotelSystemManager() = runBlocking {
        val application = Host.application()
        // The brand is set before the component is built, so the graph sees it when choosing the
        // manager.
        ShadowBuild.setBrand("hisense")
        val volume = MainProcessComponentImpl(application).deviceGraph.volumeManagerProvider.get()
        val hotel = bm66ae.com.hisense.hotel.HotelSystemManager(application)

        volume.setVolume(fromSteps(45, 100))
        assertEquals(45, hotel.volume)
        // A value written on the hotel side must come back through getVolume as steps out of 100.
        hotel.volume = 70
        assertEquals(fromSteps(70, 100), volume.getVolume())
    }
}
