/*
 * Places temp files directly in the root public external storage directory, telling them apart by
 * file name instead of by subdirectory. create prepends `<packageName>_Temp_` to the caller's
 * prefix, so prefix `x` in package `a.b` gives a name like `a.b_Temp_x<random>.apk`.
 */
package sos.extra.temp.shared

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * [TempStorage] in the root of the public shared directory on primary storage
 * ([Environment.getExternalStoragePublicDirectory]`("")`).
 *
 * Files are prefixed with the app's package name and `Temp`: `<packageName>_Temp_<prefix>...apk`;
 * this also avoids cluttering the root if prefixes are given.
 */
class PublicRoot(
    private val context: Context
): DirectoryTempStorage() {
    /**
     * Used only inside the file-name prefix. The checks below mirror those of the other storages.
     */
    private val subdirName = "Temp"
    init {
        require(!subdirName.contains(File.separator)) { "subdirName must be a simple name." }
        require(!subdirName.startsWith(".")) { "subdirName must not start with a dot." }
    }

    override fun isAvailable(): Boolean =
        canWrite(getBaseDirectory())

    override fun create(prefix: String, block: (File) -> Unit): File =
        super.create("${context.packageName}_${subdirName}_$prefix", block)

    override fun getBaseDirectory(): File =
        Environment.getExternalStoragePublicDirectory("")
}
