/*
 * While the latest connection is authenticated, enqueues a ping action on the service's outgoing
 * buffer at a fixed interval; collectLatest cancels and restarts the timer whenever the connection
 * changes.
 */
package sos.cc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import sos.cc.socket.OutgoingActionBufferImpl
import sos.extra.kotlinx.coroutines.periodicInterval
import sos.platform.action.PlatformAction

class ConnectionPinger(private val flow: Flow<SosService.Connection>, private val service: SosService) {
	suspend fun ping() {
		val pingAction = PlatformAction("Web.Application.Ping")
		flow.collectLatest { connection ->
			if (connection is SosService.Connection.Authenticated) {
				// Subscription type "open" pings at the long delay, and every other type uses the
				// short delay.
				val delay = if (connection.subscriptionType == "open") SosService.longDelay else SosService.shortDelay
				periodicInterval(delay).collect {
					(service.outgoingActionBuffer as OutgoingActionBufferImpl).enqueue(pingAction.type, pingAction)
				}
			}
		}
	}
}
