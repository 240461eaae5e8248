/*
 * Installs an APK in four steps: parse its package name, register a size-and-name key with the
 * shared observer, broadcast an update intent carrying the file path, then suspend on the observer
 * for up to the timeout. An unparsable archive returns false without registering; otherwise the
 * result is whatever the observer's await returns.
 */
package io.torronix.vendor.philips.rc.internal

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import io.torronix.vendor.philips.rc.internal.pm.PackageInstallObserver
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrcPackageInstaller(
    private val context: Context,
    private val pm: PackageManager,
    private val observer: PackageInstallObserver,
) {

    suspend fun installPackage(
        apkFile: File,
        timeout: Long,
    ): Boolean = withContext(Dispatchers.IO) {
        val apkPath = apkFile.canonicalPath
        val packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES)

        if (packageInfo == null) {
            Log.w("PhilipsRemoteControl", "Couldn't parse APK: $apkFile")
            return@withContext false
        }

        val packageName = packageInfo.packageName

        val fileSize = apkFile.length()

        // Locking the observer makes the duplicate check and the registration one step, so a
        // second install with the same size and name throws instead of sharing the wait.
        val token = synchronized(observer) {
            val key = PackageInstallObserver.Key(fileSize, packageName)
            if (observer.pendingKeys.contains(key)) {
                throw IllegalStateException("Already listening: $packageName")
            }
            observer.pendingKeys.add(key)
            observer.startObserving()
            key.token
        }

        val intent = Intent(updateApkIntent)
            .putExtra("filePath", apkPath)
            .putExtra("keep", true)
            .putExtra("isAllowDowngrade", false)
        context.sendBroadcast(intent)

        observer.await(token, timeout)
    }
}
