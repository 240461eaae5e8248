/*
 * Writes each ADB message sent or received on a RealAdbSocket to the given Timber tree at VERBOSE
 * level. An arrow marks direction: "<-" for received messages and "->" for sent ones.
 */
package sos.extra.adb.manager.self.dagger;

import android.util.Log;
import sos.adb.EventListener;
import sos.adb.protocol.AdbMessage;
import sos.adb.socket.RealAdbSocket;

import timber.log.Tree;

public final class DefaultAdbModule$Companion$logAdbMessages$1$1 implements EventListener {
    public final Tree tree;

    public DefaultAdbModule$Companion$logAdbMessages$1$1(Tree tree) {
        this.tree = tree;
    }

    @Override
    public final void onMessageReceived(RealAdbSocket adbSocket, AdbMessage adbMessage) {
        // Checking isLoggable first means the message string is only concatenated when verbose
        // logging is enabled.
        if (this.tree.isLoggable(Log.VERBOSE, null)) {
            this.tree.rawLog(Log.VERBOSE, null, null, "📱 <- 💻 " + adbMessage);
        }
    }

    @Override
    public final void onMessageSent(RealAdbSocket adbSocket, AdbMessage adbMessage) {
        if (this.tree.isLoggable(Log.VERBOSE, null)) {
            this.tree.rawLog(Log.VERBOSE, null, null, "📱 -> 💻 " + adbMessage);
        }
    }
}
