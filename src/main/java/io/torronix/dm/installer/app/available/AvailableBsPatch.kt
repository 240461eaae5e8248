/*
 * Rebuilds an APK by applying a binary patch to an unsigned base APK and writing the result into a
 * temp file. Both the base and the patch are bundled as assets. The base is handed over as an
 * asset file descriptor, while the patch is read straight from this app's own package file at the
 * asset's offset. The returned file belongs to the caller. On any failure the file is deleted.
 */
package io.torronix.dm.installer.app.available

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.os.ParcelFileDescriptor
import io.torronix.bsutil.BsUtil
import io.torronix.dm.installer.version.Version
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class AvailableBsPatch(
    val info: AppInfo,
    private val context: Context,
    util: BsUtil,
) : AvailableApp {
    init {
        require(info.format == "apk.bspatch") { "info.format != \"apk.bspatch\"" }
    }

    override val version: Version? get() = info.version

    override suspend fun prepareApk(): File = withContext(Dispatchers.IO) {
        val namePrefix = "${info.packageName}_${info.version}${info.variant?.let { "_$it" } ?: ""}"
        val out = File.createTempFile(namePrefix, ".apk")
        try {
            val closeables = ArrayList<AssetFileDescriptor>(2)
            try {
                // The base name leaves out the variant, so every variant of one package and
                // version patches the same unsigned APK.
                val oldFileName = "${info.dir}/${info.packageName}_${info.version}_unsigned.apk"
                val patchFileName = "${info.dir}/$namePrefix.${info.format}"
                val assets = context.assets
                // openFd works only for assets stored uncompressed in the package, so both the
                // base and the patch must be stored that way. The base descriptor stays open until
                // the patch has been applied.
                val oldFp = assets.openFd(oldFileName).also { closeables += it }
                val out_ = out.canonicalFile
                val baseApkName = File(context.packageResourcePath)
                // Only the patch's offset inside the installed package is needed.
                val patchFp = assets.openFd(patchFileName)
                // startOffset is held in the descriptor object, so it can still be read after
                // close.
                patchFp.close()
                val patchOffset = patchFp.startOffset.toInt()
                // The output is opened write-only with create and truncate, so anything already in
                // the temp file is replaced.
                val outFp = ParcelFileDescriptor.open(
                    out_,
                    ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE,
                )
                try {
                    BsUtil.applyPatch(oldFp, outFp, baseApkName, patchOffset)
                } finally {
                    BsUtil.closeQuietly(outFp)
                }
            } finally {
                // Only the base descriptor is in this list. The output descriptor is closed by its
                // own finally.
                closeables.forEach { it.close() }
            }
            Timber.v("Prepared: $out")
            out
        } catch (e: Throwable) {
            out.delete()
            throw e
        }
    }
}
