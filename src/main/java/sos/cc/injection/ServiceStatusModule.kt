/*
 * Derives one ServiceStatus from four inputs: the device UID lookup, network connectivity, the
 * socket handler's status and the assignment's verification state. combine recomputes whenever any
 * input emits, but only once all four have emitted, so no status appears until the UID lookup on
 * Dispatchers.IO has finished. The checks run in order: UID failure, then offline, then socket url
 * and authentication, then verification. distinctUntilChanged drops repeated statuses, so
 * collectors see only changes.
 */
package sos.cc.injection

import android.net.Uri
import androidx.core.net.toUri
import dagger.Module
import dagger.Provides
import java.util.concurrent.CancellationException
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import sos.assignment.Verification
import sos.assignment.datastore.DataStoreDeviceAssignment
import sos.cc.ui.status.ServiceStatus
import sos.identity.DeviceUid
import sos.identity.IdentityManager
import sos.net.NetworkChecker
import sos.platform.socket.AuthenticationStatus
import sos.platform.socket.handler.SocketHandler

@Module
object ServiceStatusModule {
    @Provides
    @Singleton
    fun ServiceStatusFlow(
        manager: IdentityManager,
        checker: NetworkChecker,
        handler: SocketHandler,
        assignment: DataStoreDeviceAssignment,
    ): Flow<ServiceStatus> = combine(
        flow {
            // Cancellation is rethrown, any other failure is emitted as a failed result.
            val result: Result<DeviceUid> = try {
                // The UID is read once per collection, and combine keeps reusing that single
                // emitted result.
                Result.success(manager.getDeviceUid())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            emit(result)
        }.flowOn(Dispatchers.IO),
        checker.anyNetworkConnectedFlow,
        handler.status,
        assignment.data.map { it.verification },
    ) { uidResult, isNetworkAvailable, socketStatus, verification ->

        val serviceUri = socketStatus.url?.toString()?.toUri() ?: Uri.EMPTY
        // The first branch that matches wins. For example, a failed UID lookup yields
        // UnsupportedDevice even when the network and socket are both up.
        when {
            uidResult.isFailure -> ServiceStatus.UnsupportedDevice

            isNetworkAvailable.not() -> ServiceStatus.Offline

            // The handler's status names a url once a socket is made; without one the device is
            // disconnected.
            else -> when {
                // In this case serviceUri is Uri.EMPTY, because it was built from the same null
                // url.
                socketStatus.url == null -> ServiceStatus.Disconnected(serviceUri)

                else -> when (socketStatus.socketState) {
                    AuthenticationStatus.UNAUTHENTICATED,
                    AuthenticationStatus.AUTHENTICATING,
                    -> ServiceStatus.Authenticating(serviceUri)

                    // Verification is checked only for an authenticated socket. Unknown is treated
                    // the same as Verified, so both map to Connected.
                    AuthenticationStatus.AUTHENTICATED -> when (verification) {
                        is Verification.Pending ->
                            ServiceStatus.VerificationPending(verification.code, serviceUri)

                        Verification.Requested ->
                            ServiceStatus.Verifying(serviceUri)

                        Verification.Unknown, Verification.Verified ->
                            ServiceStatus.Connected(serviceUri)

                    }

                    AuthenticationStatus.AUTHENTICATION_FAILED ->
                        ServiceStatus.AuthenticationFailed(serviceUri)
                }
            }
        }
    }.distinctUntilChanged()
}
