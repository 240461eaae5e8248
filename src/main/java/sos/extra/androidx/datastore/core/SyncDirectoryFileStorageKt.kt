/*
 * Flushes a directory to storage. On Lollipop and later it opens the directory, fsyncs the
 * descriptor and always closes it. Earlier releases run the sync command on the path and treat a
 * nonzero exit as failure.
 */
@file:JvmName("SyncDirectoryFileStorageKt")

package sos.extra.androidx.datastore.core

import android.os.Build
import android.system.ErrnoException
import android.system.Os
import java.io.File
import java.io.SyncFailedException

internal fun File.fsyncDirectory() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        try {
            val fileDescriptor = Os.open(path, 17, 0)
            try {
                Os.fsync(fileDescriptor)
            } finally {
                Os.close(fileDescriptor)
            }
        } catch (e: ErrnoException) {
            // The errno number becomes the message, so callers see SyncFailedException on both
            // branches.
            throw SyncFailedException(e.errno.toString())
        }
    } else {
        val exitCode = Runtime.getRuntime().exec(arrayOf("sync", this@fsyncDirectory.path)).waitFor()
        if (exitCode != 0) {
            throw SyncFailedException(exitCode.toString())
        }
    }
}
