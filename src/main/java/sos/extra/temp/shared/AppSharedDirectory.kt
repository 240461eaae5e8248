/*
 * Places temp files under `shared/<subdirName>` beside the app's files directory, but only when
 * isSupported reports an API level below N or SELinux not enforcing. getBaseDirectory rebuilds
 * that path on every call and sets the execute bit for everyone from the data directory down.
 * create lets the caller's block fill the file before it is made readable to all users.
 */
package sos.extra.temp.shared

import android.content.Context
import android.os.Build
import java.io.File
import java.io.IOException
import sos.extra.selinux.SELinuxCompat

/**
 * [TempStorage] that uses the shared directory on private storage.
 *
 * WARNING: this directory is only available below API 24, or where SELinux is not `enforcing`.
 *
 * @param subdirName name of the sub-directory in the "private shared" directory where temp files will reside.
 */
class AppSharedDirectory(
    private val context: Context,
    private val subdirName: String
): DirectoryTempStorage() {
    init {
        // The name is appended to a path, so a separator would add extra levels, and a leading dot
        // rules out names such as `.` and `..`.
        require(!subdirName.contains(File.separator)) { "subdirName must be a simple name." }
        require(!subdirName.startsWith(".")) { "subdirName must not start with a dot." }
    }

    override fun isAvailable(): Boolean =
        isSupported()

    override fun create(prefix: String, block: (File) -> Unit): File =
        if (isSupported())
            // make it world-readable
            super.create(prefix) { file ->
                block(file)
                // This runs only after block returns. If block throws, the superclass deletes the
                // file and this line is skipped.
                file.setReadable(true, false)
            }
        else
            throw IOException("Directory not world-accessible: ${context.filesDir.parentFile!!}")

    override fun getBaseDirectory(): File {
        // Create the directory. YOLO, and make it world-executable (but not readable).
        val dataDir = context.filesDir.parentFile!!
        // Others need to traverse the data directory to reach the subdirectory. Only the execute
        // bit is set here, and read permission is left as it was.
        dataDir.setExecutable(true, false)
        val sharedDir = File(dataDir, "shared")
        val baseDir = File(sharedDir, subdirName)
        baseDir.mkdirs()
        if (!baseDir.isDirectory) {
            throw IOException("Failed to mkdirs: $baseDir")
        }
        // dataDir is the stop point, so `shared` and subdirName get the execute bit while dataDir
        // was handled above.
        makeParentsExecutable(dataDir, baseDir)
        return baseDir
    }

    companion object {
        fun isSupported(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ||
            !SELinuxCompat.isEnforcing()
    }
}
