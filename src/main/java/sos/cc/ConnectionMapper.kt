/*
 * Maps a socket handler status to a service connection: authenticated statuses become
 * Authenticated with their url and subscription type, and all others become Unauthenticated.
 */
package sos.cc

import java.util.Objects
import sos.platform.socket.AuthenticationStatus
import sos.platform.socket.handler.SocketHandler

class ConnectionMapper {
	suspend fun map(status: SocketHandler.Status): SosService.Connection = if (status.socketState == AuthenticationStatus.AUTHENTICATED) {
		SosService.Connection.Authenticated(Objects.requireNonNull(status.url)!!, Objects.requireNonNull(status.subscriptionType)!!)
	} else {
		SosService.Connection.Unauthenticated
	}
}
