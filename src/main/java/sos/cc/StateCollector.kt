/*
 * Watches each new connection; collectLatest cancels the previous watch, and its notifiers, on
 * every new value.
 */
package sos.cc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SosService.collectConnections(connectionState: Flow<SosService.Connection>) {
    connectionState.collectLatest { connection ->
        watchConnection(connection = connection)
    }
}
