/*
 * Callbacks through which a socket reports a failure, its closing, and each incoming ADB message.
 */
package sos.adb;

import sos.adb.protocol.AdbMessage;

public interface AdbSocketListener {
    void onFailure(AdbSocket socket, Throwable t);
    void onClosed(AdbSocket socket);
    void onMessage(AdbSocket socket, AdbMessage message);
}
