/*
 * Enqueues periodic ping actions for each connection, and restarts the ping schedule whenever a
 * new connection value arrives.
 */
package sos.cc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import sos.platform.action.PlatformAction

private suspend fun SosService.pingOnConnections(connection: Flow<SosService.Connection>) {
    val action = PlatformAction(name = "Web.Application.Ping")

    connection.collectLatest { connection ->
        collectPing(connection = connection, action = action)
    }
}
