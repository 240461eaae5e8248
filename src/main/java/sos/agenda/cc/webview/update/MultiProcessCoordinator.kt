/*
 * Nests two locks: the in-process Mutex first, then a java.nio file lock. A FileLock is held for
 * the whole JVM, so it cannot keep two coroutines of one process apart by itself.
 */
package sos.agenda.cc.webview.update

import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Runs a block while holding [mutex] (this process) and an exclusive lock on a file in [directory]
 * (the app's other processes), so only one of them does the work at a time.
 */
class MultiProcessCoordinator(
    private val directory: File,
    private val mutex: Mutex,
) {
    suspend fun <T> withLock(block: suspend () -> T): T = mutex.withLock {
        val lockFile = withContext(Dispatchers.IO) {
            directory.mkdirs()
            // mkdirs creates a missing directory. Opening read-write creates the file and allows
            // an exclusive lock.
            RandomAccessFile(File(directory, "lock"), "rw")
        }
        lockFile.use { file ->
            // Blocks until the other processes release the file.
            val lock = withContext(Dispatchers.IO) { file.channel.lock() }
            try {
                block()
            } finally {
                // Released before use closes the file, and on both normal return and failure of
                // the block.
                lock.release()
            }
        }
    }
}
