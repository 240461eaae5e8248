/*
 * Turns a gzipped asset into a temporary APK: prepareApk builds the asset name from info, inflates
 * it on the IO dispatcher and returns the new file, which the caller then owns.
 */
package io.torronix.dm.installer.app.available

import android.content.res.AssetManager
import io.torronix.dm.installer.version.Version
import java.io.File
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * A bundled APK stored gzipped ("apk.gz", or "apk.gz0" stored without asset compression).
 */
class AvailableApkGz(
    val info: AppInfo,
    private val assets: AssetManager,
) : AvailableApp {
    init {
        // Any other format fails construction with IllegalArgumentException, so prepareApk sees
        // only these two suffixes.
        require(info.format == "apk.gz" || info.format == "apk.gz0") { "info.format != \"apk.gz\"" }
    }

    override val version: Version? get() = info.version

    override suspend fun prepareApk(): File = withContext(Dispatchers.IO) {
        // For package p, version v and variant x the prefix is "p_v_x"; without a variant it is
        // "p_v".
        val namePrefix = "${info.packageName}_${info.version}${info.variant?.let { "_$it" } ?: ""}"
        // createTempFile needs a prefix of at least three characters and places the file in the
        // default temp directory.
        val out = File.createTempFile(namePrefix, ".apk")
        try {
            GZIPInputStream(assets.open("${info.dir}/$namePrefix.${info.format}")).use { input ->
                out.outputStream().use { input.copyTo(it, 8192) }
            }
            Timber.v("Prepared: $out")
            out
        } catch (e: Throwable) {
            out.delete()
            throw e
        }
    }
}
