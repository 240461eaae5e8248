/*
 * Builds an APK by copying an unsigned base APK asset into a temp file and merging every entry of
 * a second bundled zip into it with apkzlib's ZFile. The order matters. Entries are added first,
 * and then stored entries are realigned. Finally, update writes the archive before use closes the
 * ZFile. The caller owns the returned file, and any failure deletes it.
 */
package io.torronix.dm.installer.app.available

import android.content.res.AssetManager
import com.android.tools.build.apkzlib.zip.AlignmentRules
import com.android.tools.build.apkzlib.zip.CompressionMethod
import com.android.tools.build.apkzlib.zip.ZFile
import com.android.tools.build.apkzlib.zip.ZFileOptions
import io.torronix.dm.installer.copyAsset
import io.torronix.dm.installer.version.Version
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class AvailableSignatureV1(
    val info: AppInfo,
    private val assets: AssetManager,
) : AvailableApp {
    init {
        require(info.format == "apk.v1s.zip") { "info.format != \"apk.v1s.zip\"" }
    }

    override val version: Version? get() = info.version

    override suspend fun prepareApk(): File = withContext(Dispatchers.IO) {
        val namePrefix = "${info.packageName}_${info.version}${info.variant?.let { "_$it" } ?: ""}"
        val out = File.createTempFile(namePrefix, ".apk")
        try {
            val oldApkName = "${info.dir}/${info.packageName}_${info.version}_unsigned.apk"
            val sigApkName = "${info.dir}/$namePrefix.${info.format}"

            assets.copyAsset(oldApkName, out)

            // Native .so files are aligned to 4096 bytes and .png files get no alignment. Gaps
            // left by alignment are filled with extra-field padding instead of being left as
            // unclaimed space.
            val zFileOptions = ZFileOptions().apply {
                alignmentRule = AlignmentRules.compose(
                    AlignmentRules.constantForSuffix(".so", 4096),
                    AlignmentRules.constantForSuffix(".png", 1),
                )
                setCoverEmptySpaceUsingExtraField(true)
            }

            ZFile(out, zFileOptions).use { zFile ->
                assets.open(sigApkName).use { stream ->
                    ZipInputStream(stream).use { zis ->
                        val entries = zis.entries()
                        for (entry in entries) {
                            // add reads the current entry's data from zis. entries() closes each
                            // entry before moving on, so each add sees only its own entry's bytes.
                            zFile.add(entry.name, zis)
                        }
                    }
                }

                zFile.entries().forEach {
                    // compressionInfoWithWait blocks until the entry's compression is settled, so
                    // the method is known before realign is called. Only uncompressed entries are
                    // realigned.
                    if (it.centralDirectoryHeader.compressionInfoWithWait.method == CompressionMethod.STORE) {
                        it.realign()
                    }
                }

                // update writes the pending entries and the central directory to the file.
                zFile.update()
            }

            Timber.v("Prepared: $out")
            out
        } catch (e: Throwable) {
            out.delete()
            throw e
        }
    }
}
