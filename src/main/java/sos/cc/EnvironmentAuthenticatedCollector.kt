/*
 * Adapts a downstream collector of authenticated connections so that each emitted environment
 * becomes an Authenticated built from its platform URL and subscription type.
 */
package sos.cc

import kotlinx.coroutines.flow.FlowCollector
import sos.environment.Environment

class EnvironmentAuthenticatedCollector(private val collector: FlowCollector<SosService.Connection.Authenticated>) : FlowCollector<Environment> {

	override suspend fun emit(value: Environment) = collector.emit(SosService.Connection.Authenticated(value.platformUrl, value.subscriptionType))
}
