/*
 * Builds one Flow of ServiceStatus from five sources: the identity, fetched once on the IO
 * dispatcher, any-network connectivity, socket connection, socket authorization, and device
 * assignment data.
 */
package sos.cc.injection

import dagger.internal.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import sos.assignment.DeviceAssignment
import sos.cc.net.AndroidNetworkChecker
import sos.identity.IdentityManager
import sos.platform.socket.handler.SocketHandler

abstract class ServiceStatusModule_ServiceStatusFlowFactory : Provider<Flow<ServiceStatus>> {
  companion object {
    /**
     * combine emits nothing until every source has emitted at least once, then emits again
     * whenever any source changes. Because the identity flow emits once, that value stays fixed
     * for the flow's life. distinctUntilChanged drops a status equal to the one before it.
     */
    @JvmStatic
    fun serviceStatusFlow(identities: IdentityManager, androidNetwork: AndroidNetworkChecker,
        socketHandler: SocketHandler, assignment: DeviceAssignment): Flow<ServiceStatus> =
        combine(flow { emit(identities.getIdentity()) }.flowOn(Dispatchers.IO),
            androidNetwork.anyNetworkConnectedFlow(), socketHandler.socketConnected,
            socketHandler.socketAuthorized,
            assignment.data) { identity, networkConnected, socketConnected, socketAuthorized, deviceAssignment ->
          ServiceStatus(identity, networkConnected, socketConnected, socketAuthorized, deviceAssignment)
        }.distinctUntilChanged()
  }
}
