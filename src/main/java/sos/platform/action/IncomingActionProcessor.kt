/*
 * process takes one action per call and does not suspend.
 */
package sos.platform.action

/**
 * Receives each action that the platform sends to the device.
 */
interface IncomingActionProcessor {
    fun process(action: PlatformAction)
}
