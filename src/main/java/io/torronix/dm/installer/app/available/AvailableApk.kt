/*
 * Supplies an installable APK by copying a plain .apk asset into a fresh temp file on the IO
 * dispatcher. The caller owns the returned file, and the constructor rejects any other format.
 */
package io.torronix.dm.installer.app.available

import android.content.res.AssetManager
import io.torronix.dm.installer.copyAsset
import io.torronix.dm.installer.version.Version
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class AvailableApk(
    val info: AppInfo,
    private val assets: AssetManager,
) : AvailableApp {
    init {
        require(info.format == "apk") { "info.format != \"apk\"" }
    }

    override val version: Version? get() = info.version

    override suspend fun prepareApk(): File = withContext(Dispatchers.IO) {
        // Rebuilds the asset's base name from the fields. For example, package a.b, version text
        // 1.0 and variant x give a.b_1.0_x, so the asset read is dir/a.b_1.0_x.apk.
        val namePrefix = "${info.packageName}_${info.version}${info.variant?.let { "_$it" } ?: ""}"
        val out = File.createTempFile(namePrefix, ".apk")
        try {
            val apkPath = "${info.dir}/$namePrefix.${info.format}"
            assets.copyAsset(apkPath, out)
            Timber.v("Prepared: $out")
            out
        } catch (e: Throwable) {
            // Any failure, cancellation included, removes the partial temp file before rethrowing.
            out.delete()
            throw e
        }
    }
}
