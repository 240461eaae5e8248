/*
 * Writes global settings through a device admin by passing every call to a
 * DevicePolicySettingsWriter built with the global allowlist and
 * DevicePolicyManager.setGlobalSetting.
 */
package sos.extra.settings.devicepolicy

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.os.Build
import sos.extra.settings.SettingsWriter

/**
 * Implementation of [SettingsWriter] which writes to Android Global Settings using a
 * [DevicePolicyManager][android.app.admin.DevicePolicyManager].
 */
class DevicePolicyGlobalSettingsWriter(
    dpm: DevicePolicyManager,
    admin: ComponentName
) : SettingsWriter {

    /**
     * The allowlist given here reads its key set from the system server's GLOBAL_SETTINGS field,
     * and it is read only when first needed.
     */
    private val settingsWriter = DevicePolicySettingsWriter(
        minSdkVersion = Build.VERSION_CODES.LOLLIPOP,
        dpm = dpm,
        admin = admin,
        allowlist = GlobalSettingsAllowlist,
        setter = DevicePolicyManager::setGlobalSetting
    )

    override suspend fun canWrite(key: String): Boolean = settingsWriter.canWrite(key)

    override suspend fun canWrite(): Boolean = settingsWriter.canWrite()

    /**
     * The spread operator passes the vararg array on unchanged.
     */
    override suspend fun canWrite(vararg keys: String): Boolean = settingsWriter.canWrite(*keys)

    override suspend fun put(key: String, value: String) =
        settingsWriter.put(key, value)
}
