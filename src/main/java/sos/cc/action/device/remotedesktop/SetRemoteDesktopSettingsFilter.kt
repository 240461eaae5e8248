package sos.cc.action.device.remotedesktop

/**
 * Keeps SetRemoteDesktopSettings from applying one request twice.
 *
 * @see DefaultSetRemoteDesktopSettingsFilter
 */
interface SetRemoteDesktopSettingsFilter
