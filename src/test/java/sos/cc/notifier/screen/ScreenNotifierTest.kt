package sos.cc.notifier.screen

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.cc.action.device.resolution.NotifySupportedResolutions_Factory
import sos.cc.action.device.resolution.NotifySupportedResolutions_Factory_Impl
import sos.cc.socket.OutgoingActionBufferImpl
import sos.control.screen.resolution.Resolution
import sos.control.screen.resolution.ScreenResolutionReader
import sos.platform.action.PlatformAction

/** J64: the screen notifier reports the supported resolutions through the outgoing buffer. */
class ScreenNotifierTest {

    @Test
    fun supportedResolutionsAreReported() = runBlocking {
        val buffer = OutgoingActionBufferImpl()
        val reader = object : ScreenResolutionReader {
            override val resolutionFlow = emptyFlow<Resolution>()
            override suspend fun getResolution() = Resolution(1920, 1080)
            override suspend fun getSupportedResolutions() = listOf(Resolution(1920, 1080), Resolution(3840, 2160))
        }
        val notifier = ScreenNotifier(reader, NotifySupportedResolutions_Factory_Impl(NotifySupportedResolutions_Factory { buffer }))

        notifier.notify(this, emptyFlow<Unit>()).join()
        val sent = CompletableDeferred<PlatformAction>()
        val subscription = buffer.subscribe { sent.complete(it) }
        val action = withTimeout(5_000) { sent.await() }
        subscription.close()

        assertEquals("Device.Resolution.NotifySupportedResolutions", action.type)
        assertEquals(listOf(1920, 3840), action.args.getValue("supportedResolutions").jsonArray.map {
            it.jsonObject.getValue("width").jsonPrimitive.int
        })
    }
}
