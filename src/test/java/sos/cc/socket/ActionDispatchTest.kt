/*
 * Fills the outgoing action buffer twice under one key before anyone subscribes, then subscribes
 * and checks which actions come out and in what order.
 */
package sos.cc.socket

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.platform.action.PlatformAction

/** J12: replies leave through the outgoing buffer, the latest per id. */
class ActionDispatchTest {

    private val buffer = OutgoingActionBufferImpl()

    @Test
    fun onlyTheLatestActionPerIdWaitsForTheSocket() = runBlocking {
        buffer.enqueue("ping", PlatformAction("Web.Application.Ping", uid = "1"))
        buffer.enqueue("tags", PlatformAction("Organization.Tag.GetOrganizationTags"))
        buffer.enqueue("ping", PlatformAction("Web.Application.Ping", uid = "2"))
        // Unlimited, so the subscriber's send never suspends the buffer's delivery.
        val sent = Channel<PlatformAction>(Channel.UNLIMITED)
        val subscription = buffer.subscribe { sent.send(it) }

        // A delivery that never comes fails the test after five seconds instead of hanging it.
        withTimeout(5_000) {
            // Tags comes first and the ping with uid 2 second: the newer ping queues after tags
            // instead of taking the older ping's earlier place.
            assertEquals("Organization.Tag.GetOrganizationTags", sent.receive().type)
            assertEquals("2", sent.receive().uid)
        }
        subscription.close()
    }
}
