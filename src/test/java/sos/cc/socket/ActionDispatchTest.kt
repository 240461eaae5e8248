package sos.cc.socket

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

/** J12: incoming actions are dispatched by type; replies leave through the outgoing buffer. */
class ActionDispatchTest {

    private val buffer = OutgoingActionBufferImpl()

    private val volume = object : TypedAction.Factory<TypedAction> {
        override fun create(action: PlatformAction) = object : TypedAction {
            override suspend fun perform() {
                buffer.enqueue("volume", PlatformAction("Device.Audio.SetDeviceVolumeSucceeded", uid = action.uid))
            }
        }
    }

    private val processor = IncomingActionProcessorImpl(mapOf("Device.Audio.SetDeviceVolume" to volume))

    @Test
    fun actionRunsByItsTypeAndItsReplyReachesTheSocket() = runBlocking {
        processor.process(PlatformAction("Device.Audio.SetDeviceVolume", uid = "a-1"))
        val sent = CompletableDeferred<PlatformAction>()
        val subscription = buffer.subscribe { sent.complete(it) }

        assertEquals(
            PlatformAction("Device.Audio.SetDeviceVolumeSucceeded", uid = "a-1"),
            withTimeout(5_000) { sent.await() },
        )
        subscription.close()
    }


    @Test
    fun onlyTheLatestActionPerIdWaitsForTheSocket() = runBlocking {
        buffer.enqueue("ping", PlatformAction("Web.Application.Ping", uid = "1"))
        buffer.enqueue("tags", PlatformAction("Organization.Tag.GetOrganizationTags"))
        buffer.enqueue("ping", PlatformAction("Web.Application.Ping", uid = "2"))
        val sent = Channel<PlatformAction>(Channel.UNLIMITED)
        val subscription = buffer.subscribe { sent.send(it) }

        withTimeout(5_000) {
            assertEquals("Organization.Tag.GetOrganizationTags", sent.receive().type)
            assertEquals("2", sent.receive().uid)
        }
        subscription.close()
    }
}
