/*
 * Looks up this app's own manifest receivers and services and keeps only those that run in the
 * main process, meaning those whose processName equals the package name. Package info is fetched
 * once, lazily, with receiver and service data, and the receiver and service maps are filtered
 * from it. Boot-completed receivers come from a separate broadcast query. Each map is keyed by
 * ComponentName and built on first access.
 */
package sos.cc.app

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo

import sos.cc.os.toComponentName

import dev.zacsweers.metro.Inject


internal class AndroidComponentManager
@Inject constructor(
    private val context: Context,
    private val activityManager: ActivityManager,
    val packageManager: PackageManager,
    private val packageName: String
) {

    val packageInfo: PackageInfo by lazy {
        // Queried on first use; getPackageInfo throws NameNotFoundException if packageName is not
        // an installed package.
        packageManager.getPackageInfo(
            packageName,
            PackageManager.GET_RECEIVERS or PackageManager.GET_SERVICES
        )
    }

    // Components without their own android:process run in the main process named after the package.
    val mainBootCompletedReceivers: Map<ComponentName, ActivityInfo> by lazy {
        // setPackage limits the broadcast query to receivers in this package.
        val intent = Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(packageName)
        packageManager.queryBroadcastReceivers(intent, 0)
            .map { it.activityInfo }
            .filter { it.processName == packageName }
            .associateBy { it.toComponentName() }
    }

    val mainReceivers: Map<ComponentName, ActivityInfo> by lazy {
        // The receivers and services arrays are null when none are declared, so orEmpty yields
        // empty maps.
        packageInfo.receivers.orEmpty()
            .filter { it.processName == packageName }
            .associateBy { it.toComponentName() }
    }

    val mainServices: Map<ComponentName, ServiceInfo> by lazy {
        packageInfo.services.orEmpty()
            .filter { it.processName == packageName }
            .associateBy { it.toComponentName() }
    }
}
