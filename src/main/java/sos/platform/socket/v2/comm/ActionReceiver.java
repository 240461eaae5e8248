/*
 * Callback interface receiving one PlatformAction per onAction call.
 */
package sos.platform.socket.v2.comm;

import sos.platform.action.PlatformAction;

public interface ActionReceiver {
    void onAction(PlatformAction action);
}
