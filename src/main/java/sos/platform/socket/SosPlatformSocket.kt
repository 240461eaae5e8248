/*
 * send pushes one outgoing action, and disconnect closes the connection from the device side.
 */
package sos.platform.socket

import sos.platform.action.PlatformAction

/**
 * One connection to the platform: sends actions and can be closed by the device.
 */
interface SosPlatformSocket {
    fun send(action: PlatformAction)
    fun disconnect()
}
