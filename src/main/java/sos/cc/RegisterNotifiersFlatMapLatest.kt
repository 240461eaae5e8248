/*
 * Picks the connection states to emit for one authentication value. When authenticated, it emits
 * an Authenticated connection per environment value, and otherwise it emits a single
 * Unauthenticated.
 */
package sos.cc

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import sos.environment.InMemoryEnvironmentManager

internal suspend fun registerNotifiersFlatMapLatest(
    connection: FlowCollector<SosService.Connection>,
    authenticationStatus: Boolean,
    service: SosService,
) {
    val flow = if (authenticationStatus) {
        (service.environments as InMemoryEnvironmentManager).environmentFlow
            .map { SosService.Connection.Authenticated(it) }
            .distinctUntilChanged()
    } else {
        flowOf(SosService.Connection.Unauthenticated)
    }
    // When authenticated, this returns only once the environment flow completes or collection is
    // cancelled.
    connection.emitAll(flow)
}
