/*
 * Abstracts a suspending yes/no check on whether USB permissions can be granted.
 */
package sos.extra.usb.permission

interface UsbPermissionManager {

    /**
     * Callers need a coroutine, since this suspends.
     */
    suspend fun canGrantPermissions(): Boolean
}
