/*
 * Process-wide TempFileManager that forwards each call to one DirectoryTempFileManager rooted at
 * sos.control.pm inside java.io.tmpdir, or the working directory when that property is unset.
 */
package sos.control.pm.download.temp

import java.io.File
import okhttp3.HttpUrl

object DefaultTempFileManager : TempFileManager {

    private val directoryManager = DirectoryTempFileManager {
        val tempDir = File(System.getProperty("java.io.tmpdir", "."))
        File(tempDir, "sos.control.pm")
    }

    override fun getPartFile(url: HttpUrl): File = directoryManager.getPartFile(url)

    override fun getFile(url: HttpUrl): File = directoryManager.getFile(url)

    override fun delete(url: HttpUrl) = directoryManager.delete(url)
}
