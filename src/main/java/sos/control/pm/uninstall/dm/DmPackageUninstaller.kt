/*
 * Uninstalls a package through PlatformClient2's "pm.uninstall_package" call, on the IO
 * dispatcher. uninstallPackage wraps removePackage, which first checks with PackageManager that
 * the package is installed, then calls the client and maps the returned Bundle's "return" code to
 * a Status. Some runtime failures become FAILURE instead of propagating. canUninstallPackage asks
 * the client's whitelist client for access.
 */
package sos.control.pm.uninstall.dm

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import io.torronix.dm.platform.PlatformClient2
import io.torronix.dm.provider.BaseUidClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.pm.uninstall.PackageUninstaller
import sos.control.pm.uninstall.Status
import sos.control.pm.uninstall.Statuses

class DmPackageUninstaller(
    private val pm: PackageManager,
    private val client: PlatformClient2
) : PackageUninstaller {

    private val ioDispatcher = Dispatchers.IO

    override suspend fun uninstallPackage(packageName: String): Status {
        return withContext(ioDispatcher) {
            try {
                removePackage(packageName)
            } catch (e: Throwable) {
                // A NullPointerException becomes FAILURE. So does any RuntimeException whose
                // message contains "No such file or directory". Every other throwable is rethrown
                // unchanged.
                when (e) {
                    is RuntimeException, is NullPointerException -> {
                        val causeMessage = e.message.orEmpty()
                        when {
                            causeMessage.contains("No such file or directory") -> {}
                            e is NullPointerException -> {}
                            else -> throw e
                        }
                        Statuses.FAILURE
                    }
                    else -> throw e
                }
            }
        }
    }

    override suspend fun canUninstallPackage(): Boolean {
        return withContext(ioDispatcher) {
            client.whitelistClient.run {
                hasAccess(packageName)
            }
        }
    }

    private fun removePackage(packageName: String): Status {
        try {
            // A missing package logs a warning and returns FAILURE early, so the client is never
            // called for it.
            pm.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("DmPackageUninstaller", "Not removing non-existent package $packageName")
            return Statuses.FAILURE
        }

        val args = Bundle()
        val ret = client.call("pm.uninstall_package", packageName, args)

        BaseUidClient.checkReturn(ret)
        return Statuses.fromCode(ret.getInt("return"))
    }
}
