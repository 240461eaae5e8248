/*
 * Adapts a collector of Booleans to take authentication statuses, passing on true for
 * AUTHENTICATED and false for every other status.
 */
package sos.cc

import kotlinx.coroutines.flow.FlowCollector
import sos.platform.socket.AuthenticationStatus

class AuthenticatedCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<AuthenticationStatus> {

    override suspend fun emit(value: AuthenticationStatus) {
        collector.emit((value == AuthenticationStatus.AUTHENTICATED))
    }
}
