package io.torronix.cc.admin.deviceowner.android

import io.torronix.cc.admin.deviceowner.DeviceOwnerManager

import kotlinx.coroutines.flow.Flow

/**
 * A [DeviceOwnerManager] backed by the platform's DevicePolicyManager for this app's admin.
 */
interface AndroidDeviceOwnerManager : DeviceOwnerManager {
    /** Package of the admin component the manager acts for. */
    fun getAdminPackageName(): String

    /** Whether the admin package may enter lock task mode; re-checked on device policy changes. */
    fun observeLockTaskPermitted(): Flow<Boolean>
}
