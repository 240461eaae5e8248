/*
 * Maps a flow of environments to authenticated connections by wrapping the downstream collector on
 * every collect, so upstream is collected anew each time.
 */
package sos.cc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sos.environment.Environment

class EnvironmentAuthenticatedFlow(private val flow: Flow<Environment>) : Flow<SosService.Connection.Authenticated> {

	override suspend fun collect(collector: FlowCollector<SosService.Connection.Authenticated>) = flow.collect(EnvironmentAuthenticatedCollector(collector))
}
