package sos.adb

import sos.adb.protocol.AdbMessage
import sos.adb.socket.RealAdbSocket

/**
 * Receives each message sent or received on a socket.
 */
interface EventListener {
    /** A message was sent. */
    fun onMessageSent(socket: RealAdbSocket, message: AdbMessage)

    /** A message was received. */
    fun onMessageReceived(socket: RealAdbSocket, message: AdbMessage)

    interface Factory {
        /** Returns a new [EventListener] to receive events from the socket. */
        fun create(socket: RealAdbSocket): EventListener
    }

    companion object {
        /**
         * Shared listener whose callbacks do nothing, so one instance can serve every socket.
         */
        val NONE: EventListener = object : EventListener {
            override fun onMessageSent(socket: RealAdbSocket, message: AdbMessage) {}

            override fun onMessageReceived(socket: RealAdbSocket, message: AdbMessage) {}
        }
    }
}
