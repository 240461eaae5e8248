/*
 * Implements AppOps by sending mode changes to PlatformClient2 as an "appops.set_mode" call, with
 * op, uid, package and mode packed in a Bundle. Both operations run on the IO dispatcher.
 */
package sos.extra.appops.dm

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.AppOpsManager
import android.os.Bundle
import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.appops.AppOps

@TargetApi(19)
class DmAppOps(
    private val platformClient: PlatformClient2,
    appOpsManager: AppOpsManager
): AppOps {

    private val ioDispatcher = Dispatchers.IO

    @SuppressLint("NewApi")
    override suspend fun setMode(op: String, uid: Int, packageName: String, mode: Int) {
        withContext(ioDispatcher) {
            platformClient.call("appops.set_mode", null, Bundle().apply {
                putString("op", op)
                putInt("uid", uid)
                putString("packageName", packageName)
                putInt("mode", mode)
            })
        }
    }

    override suspend fun canSetMode(): Boolean = withContext(ioDispatcher) {
        val apkWhitelist = platformClient.whitelistClient
        // Checks access for the whitelist client's own package name, not for the package passed to
        // setMode.
        apkWhitelist.hasAccess(apkWhitelist.packageName)
    }

}
