package sos.platform.socket.handler

internal class NetworkReconnectedAction(private val handler: SocketHandler2) {
    /**
     * Takes Unit so it fits onEach over network changes; it only logs.
     */
    suspend operator fun invoke(unit: Unit) {
        with(receiver = handler) {
            // Priority 3 is the debug level.
            if (logger.isLoggable(3, null))
                logger.rawLog(3, null, null, "Network reconnected!")
        }
    }
}
