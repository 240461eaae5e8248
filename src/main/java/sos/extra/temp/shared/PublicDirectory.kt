/*
 * Places temp files in `Temp/<packageName>/<subdirName>` under the public external storage
 * directory. isAvailable probes only the top-level `Temp` directory, while getBaseDirectory
 * creates the full nested path on each call. No permission bits are changed.
 */
package sos.extra.temp.shared

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.IOException

/**
 * [TempStorage] that uses the `Temp` public shared directory on primary storage.
 *
 * @param subdirName name of the sub-directory in the "public" directory where temp files will reside.
 */
class PublicDirectory(
    private val context: Context,
    private val subdirName: String
): DirectoryTempStorage() {
    init {
        require(!subdirName.contains(File.separator)) { "subdirName must be a simple name." }
        require(!subdirName.startsWith(".")) { "subdirName must not start with a dot." }
    }

    /**
     * Because only `Temp` is probed, a failure creating the deeper levels shows up later as an
     * IOException from create.
     */
    override fun isAvailable(): Boolean =
        canWrite(Environment.getExternalStoragePublicDirectory("Temp"))

    override fun getBaseDirectory(): File {
        val publicTempDir = Environment.getExternalStoragePublicDirectory("Temp")
        val baseDir = File(publicTempDir, "${context.packageName}/$subdirName")
        baseDir.mkdirs()
        if (!baseDir.isDirectory) {
            throw IOException("Failed to mkdirs: $baseDir")
        }
        return baseDir
    }
}
