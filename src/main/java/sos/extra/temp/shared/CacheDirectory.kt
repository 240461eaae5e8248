/*
 * Places temp files in `/cache/<packageName>/<subdirName>` on the device cache filesystem, and is
 * available only when the app holds ACCESS_CACHE_FILESYSTEM. getBaseDirectory creates the path on
 * every call and marks each level below `/cache` executable for all. create makes the filled file
 * world-readable.
 */
package sos.extra.temp.shared

import android.content.Context
import java.io.File
import java.io.IOException
import sos.extra.android.permission.PermissionX

/**
 * [TempStorage] in the device's cache filesystem.
 *
 * WARNING: This does not use the app's cache directory.
 * It uses the device's `/cache` directory with the package name and [subdirName] appended,
 * and is only available with the `ACCESS_CACHE_FILESYSTEM` permission.
 *
 * @param subdirName name of the sub-directory in the cache directory where temp files will reside.
 */
class CacheDirectory(
    private val context: Context,
    private val subdirName: String
): DirectoryTempStorage() {
    init {
        require(!subdirName.contains(File.separator)) { "subdirName must be a simple name." }
        require(!subdirName.startsWith(".")) { "subdirName must not start with a dot." }
    }

    override fun isAvailable(): Boolean =
        PermissionX.checkSelfPermission(context, "android.permission.ACCESS_CACHE_FILESYSTEM")

    override fun create(prefix: String, block: (File) -> Unit): File =
        // make it world-readable
        super.create(prefix) {
            block(it)
            // This runs only after block completes. No isSupported-style guard exists here, so
            // callers rely on isAvailable being checked first.
            it.setReadable(true, false)
        }

    override fun getBaseDirectory(): File {
        // Create the directory. YOLO, and make it world-executable (but not readable).
        val rootDir = File("/cache")
        val baseDir = File(rootDir, "${context.packageName}/$subdirName")
        baseDir.mkdirs()
        if (!baseDir.isDirectory) {
            throw IOException("Failed to mkdirs: $baseDir")
        }
        // `/cache` itself is left unchanged. Only the package and subdir levels get the execute
        // bit.
        makeParentsExecutable(rootDir, baseDir)
        return baseDir
    }
}
