/*
 * A bare holder with no methods: all checking and trimming of the ids happen in the action that
 * locks it.
 */
package sos.cc.action.device.remotedesktop

/**
 * Remembers the request ids already seen, in the order they came; SetRemoteDesktopSettings adds to
 * and trims the set under this object's lock.
 */
class DefaultSetRemoteDesktopSettingsFilter : SetRemoteDesktopSettingsFilter {
    val requestIds = LinkedHashSet<String>()
}
