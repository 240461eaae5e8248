/*
 * Hashes a package's installed APK, located through its public source path, with FileSha256 on the
 * IO dispatcher.
 */
package sos.info.packages.android.checksum

import android.content.pm.PackageInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString

@Suppress("BlockingMethodInNonBlockingContext")
class RealApkChecksum(
    private val fileSha256: FileSha256,
) : ApkChecksum {

    // Hashing reads the whole APK file, which blocks.
    private val dispatcher = Dispatchers.IO

    override suspend fun sha256(packageInfo: PackageInfo): ByteString {
        return withContext(dispatcher) {
            // Throws NullPointerException when the package info carries no application info.
            val apkFile = File(packageInfo.applicationInfo!!.publicSourceDir)
            fileSha256.sha256(apkFile)
        }
    }
}
