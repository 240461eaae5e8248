/*
 * connect() and disconnect() switch the upkeep on and off. status always holds a current value for
 * new readers, while events and errors are shared streams of what happens.
 */
package sos.platform.socket.handler

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.HttpUrl
import sos.platform.socket.AuthenticationStatus

/**
 * Keeps the device connected to the platform while connect() is in force.
 */
interface SocketHandler {
    val status: StateFlow<Status>
    val events: SharedFlow<Event>
    val errors: SharedFlow<Error>

    fun connect()
    fun disconnect()

    /** The authentication state of the current socket, with where it is connected. */
    data class Status(
        val socketState: AuthenticationStatus,
        val url: HttpUrl?,
        val subscriptionType: String?,
    ) {
        companion object {
            /**
             * The starting state: unauthenticated, with no URL and no subscription.
             */
            val IDLE = Status(AuthenticationStatus.UNAUTHENTICATED, null, null)
        }
    }

    interface Event

    interface Error
}
