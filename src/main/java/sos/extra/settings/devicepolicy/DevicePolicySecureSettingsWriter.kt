/*
 * Writes secure settings through a device admin by passing every call to a
 * DevicePolicySettingsWriter built with the device-owner secure allowlist and
 * DevicePolicyManager.setSecureSetting.
 */
package sos.extra.settings.devicepolicy

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.os.Build
import sos.extra.settings.SettingsWriter

/**
 * Implementation of [SettingsWriter] which writes to Android Secure Settings using a
 * [DevicePolicyManager][android.app.admin.DevicePolicyManager].
 */
class DevicePolicySecureSettingsWriter(
    dpm: DevicePolicyManager,
    admin: ComponentName
) : SettingsWriter {

    /**
     * This allowlist refuses location mode from Android R and non-market app installs from Android
     * O, even when the loaded key set contains them.
     */
    private val settingsWriter = DevicePolicySettingsWriter(
        minSdkVersion = Build.VERSION_CODES.LOLLIPOP,
        dpm = dpm,
        admin = admin,
        allowlist = SecureSettingsDeviceOwnerAllowlist,
        setter = DevicePolicyManager::setSecureSetting
    )

    override suspend fun canWrite(key: String): Boolean = settingsWriter.canWrite(key)

    override suspend fun canWrite(): Boolean = settingsWriter.canWrite()

    override suspend fun canWrite(vararg keys: String): Boolean = settingsWriter.canWrite(*keys)

    override suspend fun put(key: String, value: String) =
        settingsWriter.put(key, value)
}
