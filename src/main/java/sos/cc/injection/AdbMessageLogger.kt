/*
 * Logs each ADB message sent or received at verbose level, and the arrow direction in the prefix
 * separates outgoing from incoming.
 */
package sos.cc.injection

import android.util.Log
import sos.adb.EventListener
import sos.adb.protocol.AdbMessage
import sos.adb.socket.RealAdbSocket
import timber.log.Tree

internal class AdbMessageLogger(
    private val logger: Tree
) : EventListener {

    override fun onMessageSent(socket: RealAdbSocket, message: AdbMessage) {
        // Checked first so the message text is built only when verbose output is enabled.
        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, "\uD83D\uDCF1 <- \uD83D\uDCBB $message")
        }
    }

    override fun onMessageReceived(socket: RealAdbSocket, message: AdbMessage) {
        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, "\uD83D\uDCF1 -> \uD83D\uDCBB $message")
        }
    }

}
