/*
 * Gates and performs settings writes through DevicePolicyManager for a device owner app. Every
 * check first rejects devices below minSdkVersion, then on the IO dispatcher requires the admin's
 * package to be device owner and the allowlist to accept all requested keys. put enforces only the
 * API level and hands the write to the supplied setter.
 */
package sos.extra.settings.devicepolicy

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.os.Build
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.settings.SettingsWriter

public class DevicePolicySettingsWriter(
    public val minSdkVersion: Int,
    public val dpm: DevicePolicyManager,
    public val admin: ComponentName,
    public val allowlist: DevicePolicySettingsAllowlist,
    private val setter: (DevicePolicyManager, ComponentName, key: String, value: String) -> Unit,
) : SettingsWriter {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    public override suspend fun canWrite(key: String): Boolean {
        return canWrite(listOf(key))
    }

    public suspend fun canWrite(keys: List<String>): Boolean {
        if (Build.VERSION.SDK_INT < minSdkVersion) {
            return false
        }
        return withContext(dispatcher) {
            // The device owner test runs before the allowlist, so a non-owner app gets false
            // without the allowlist being asked.
            if (dpm.isDeviceOwnerApp(admin.packageName)) {
                // A failing allowlist check blocks writing
                runCatching { allowlist.allowsAll(keys) }.getOrDefault(false)
            } else false
        }
    }

    public override suspend fun canWriteAny(): Boolean {
        // An empty key list still goes through the API and device owner checks; the answer then
        // rests on what allowsAll returns for no keys.
        return canWrite(emptyList())
    }

    public override suspend fun canWriteAnyKey(vararg keys: String): Boolean {
        return canWrite(keys.toList())
    }

    public override suspend fun put(key: String, value: String) {
        // put does not consult canWrite or the allowlist, and check throws IllegalStateException
        // below the API level.
        check(Build.VERSION.SDK_INT >= minSdkVersion) { "Requires API $minSdkVersion." }

        withContext(dispatcher) {
            setter(dpm, admin, key, value)
        }
    }
}
