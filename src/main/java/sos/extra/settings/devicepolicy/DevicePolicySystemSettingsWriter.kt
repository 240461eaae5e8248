/*
 * Wraps a DevicePolicySettingsWriter fixed to Android P, SystemSettingsAllowlist and
 * DevicePolicyManager.setSystemSetting, and forwards each SettingsWriter call to it unchanged.
 */
package sos.extra.settings.devicepolicy

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.os.Build
import sos.extra.settings.SettingsWriter

/**
 * Allows writing whitelisted system settings
 *
 * Requires device owner mode and Android 9 (Android P) and up.
 *
 * @see systemSettingsAllowlist
 */
public class DevicePolicySystemSettingsWriter(
    dpm: DevicePolicyManager,
    admin: ComponentName,
) : SettingsWriter {

    /**
     * The bound setSystemSetting reference matches the setter shape of DevicePolicyManager,
     * ComponentName, key and value.
     */
    private val writer = DevicePolicySettingsWriter(
        Build.VERSION_CODES.P,
        dpm,
        admin,
        SystemSettingsAllowlist,
        DevicePolicyManager::setSystemSetting,
    )

    public override suspend fun canWrite(key: String): Boolean = writer.canWrite(key)

    public override suspend fun canWriteAny(): Boolean = writer.canWriteAny()

    /**
     * The spread operator passes the same keys on to the delegate's vararg.
     */
    public override suspend fun canWriteAnyKey(vararg keys: String): Boolean = writer.canWriteAnyKey(*keys)

    public override suspend fun put(key: String, value: String) {
        writer.put(key, value)
    }
}
