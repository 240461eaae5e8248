/*
 * Implements DeviceIdle by forwarding each request to a PlatformClient2 on the IO dispatcher.
 * canControl requires Android M or later and a passing whitelist access check, while the two
 * actions send a named call with the flag or package name.
 */
package sos.extra.deviceidle.dm

import android.os.Build

import io.torronix.dm.platform.PlatformClient2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.extra.deviceidle.DeviceIdle

class DmDeviceIdle(
    private val client: PlatformClient2
) : DeviceIdle {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun canControl(): Boolean {
        return withContext(dispatcher) {
            // The SDK test comes first, so below M the access check is never made.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    client.whitelistClient.checkAccess(10)
        }
    }

    override suspend fun setEnabled(enabled: Boolean) {
        withContext(dispatcher) {
            // The flag travels as the text "true" or "false" from toString.
            client.call(
                "power.device_idle.mode.set", enabled.toString(), null
            )
        }
    }

    override suspend fun addToPermanentAllowlist(packageName: String) {
        withContext(dispatcher) {
            client.call(
                "power.device_idle.whitelist.add", packageName, null
            )
        }
    }
}
