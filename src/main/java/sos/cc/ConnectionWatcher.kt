/*
 * Runs all notifiers in a supervisor scope, only for an authenticated platform connection.
 */
package sos.cc

import kotlinx.coroutines.supervisorScope

internal suspend fun SosService.watchConnection(
    connection: SosService.Connection
) {
    if (connection is SosService.Connection.Authenticated && connection.isPlatform)
        supervisorScope {
            startNotifiers(scope = this)
        }
}
