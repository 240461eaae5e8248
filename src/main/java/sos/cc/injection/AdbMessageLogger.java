/*
 * Logs every ADB message received and sent at VERBOSE through the Tree given at construction. The
 * direction is marked by the arrow: <- for received, -> for sent. The socket argument is ignored.
 */
package sos.cc.injection;

import android.util.Log;
import sos.adb.EventListener;
import sos.adb.protocol.AdbMessage;
import sos.adb.socket.RealAdbSocket;

import timber.log.Tree;

public final class AdbMessageLogger implements EventListener {
    public final Tree tree;

    public AdbMessageLogger(Tree tree) {
        this.tree = tree;
    }

    @Override // sos.adb.EventListener
    public final void onMessageReceived(RealAdbSocket socket, AdbMessage msg) {
        Tree tree = this.tree;
        // The isLoggable check skips building the message string when VERBOSE is filtered out; tag
        // and throwable are passed as null.
        if (tree.isLoggable(Log.VERBOSE, null)) {
            tree.rawLog(Log.VERBOSE, null, null, "\ud83d\udcf1 <- \ud83d\udcbb " + msg);
        }
    }

    @Override // sos.adb.EventListener
    public final void onMessageSent(RealAdbSocket socket, AdbMessage msg) {
        Tree tree = this.tree;
        if (tree.isLoggable(Log.VERBOSE, null)) {
            tree.rawLog(Log.VERBOSE, null, null, "\ud83d\udcf1 -> \ud83d\udcbb " + msg);
        }
    }
}
