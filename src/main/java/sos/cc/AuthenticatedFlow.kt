/*
 * Presents a flow of authentication statuses as a Boolean flow by collecting the source through an
 * AuthenticatedCollector, one value out per value in.
 */
package sos.cc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sos.platform.socket.AuthenticationStatus

class AuthenticatedFlow(private val flow: Flow<AuthenticationStatus>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(AuthenticatedCollector(collector))
    }
}
