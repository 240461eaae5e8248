/*
 * A single-method contract for passing one PlatformAction on to the platform.
 */
package sos.platform.socket.v2.comm

import sos.platform.action.PlatformAction

/**
 * Sends one action to the platform.
 */
interface ActionSender {
    fun send(action: PlatformAction)
}
