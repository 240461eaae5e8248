/*
 * Base for storages that keep temp files in one directory: subclasses supply getBaseDirectory, and
 * create makes a uniquely named `.apk` file there and hands it to the caller's block.
 */
package sos.extra.temp.shared

import java.io.File
import timber.log.Timber

/**
 * A TempStorage in a directory.
 */
abstract class DirectoryTempStorage: TempStorage {
    abstract fun getBaseDirectory(): File

    override fun create(prefix: String, block: (File) -> Unit): File =
        File.createTempFile(prefix, ".apk", getBaseDirectory())
            .also { Timber.d("Created: $it") }
            .also { file ->
                try {
                    block(file)
                } catch (e: Throwable) {
                    // A failing block leaves no partial file behind. The original error is
                    // rethrown.
                    file.delete()
                    throw e
                }
            }
}
