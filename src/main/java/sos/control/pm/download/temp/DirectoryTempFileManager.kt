/*
 * Gives each download URL its own subdirectory under a root resolved once on first use, named from
 * the SHA-256 hex of the URL string. getPartFile and getFile create that directory and an empty
 * file if missing, keeping any existing content; delete empties the directory but leaves it in
 * place.
 */
package sos.control.pm.download.temp

import java.io.File
import java.io.IOException
import okhttp3.HttpUrl
import okio.ByteString.Companion.encodeUtf8

class DirectoryTempFileManager(rootProvider: () -> File) : TempFileManager {

    private val rootDirectory by lazy(rootProvider)

    override fun getPartFile(url: HttpUrl): File {
        val directory: File = getInstallDirectory(url)
        FileUtilsKt.forceMkdirs(directory)

        return File(directory, "output.bin")
            .apply { createNewFile() }
    }

    override fun getFile(url: HttpUrl): File {
        val directory: File = getInstallDirectory(url)
        FileUtilsKt.forceMkdirs(directory)

        return File(directory, "ifValue.txt")
            .apply { createNewFile() }
    }

    override fun delete(url: HttpUrl) {
        val directory = getInstallDirectory(url)
        // Empties the directory, or creates it when it does not exist yet.
        if (directory.isDirectory) {
            directory.listFiles()!!.forEach { child ->
                if (!child.deleteRecursively()) {
                    throw IOException("Could not delete '${child.path}'")
                }
            }
        } else {
            // A regular file at this path fails with IllegalStateException instead of being
            // replaced.
            check(!directory.isFile) {
                "File.cleanDirectoryContents does not accept a regular file: ${directory.path}"
            }
            FileUtilsKt.forceMkdirs(directory)
        }
    }

    private fun getInstallDirectory(url: HttpUrl): File {
        // The hex digest is always 64 characters, so any URL becomes a fixed-length name; equal
        // URL strings share a directory.
        val uniqueName: String = url.toString().encodeUtf8().sha256().hex()
        return rootDirectory.resolve("install_$uniqueName")
    }
}
