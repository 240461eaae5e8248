/*
 * Pings authenticated connections on a period chosen by their state; other connections send
 * nothing.
 */
package sos.cc

import sos.extra.kotlinx.coroutines.periodicInterval
import sos.platform.action.PlatformAction

internal suspend fun SosService.collectPing(connection: SosService.Connection, action: PlatformAction) {
    when(connection) {
        is SosService.Connection.Authenticated -> {
            // An "open" state uses screenOnPeriod, and any other state uses screenOffPeriod.
            periodicInterval(interval = if(connection.state == "open") SosService.screenOnPeriod else SosService.screenOffPeriod).collect(PingEmitter(service = this, action = action))
        }
        else -> {}
    }
}
