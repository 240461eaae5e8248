/*
 * Stores a "show UI after restart" flag as whether a file exists: marking creates the file,
 * consuming deletes it and reports whether it was there, and clearing deletes it without a result.
 * Each call runs as an async job on one scope limited to a single IO thread, so jobs run one after
 * another in the order they were submitted. close cancels that scope.
 */
package sos.cc.ui.update.common

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel

import timber.log.Timber

import unnamed.AppFilePathProvider

class FileAppUpdateAftermath(
    appFilePathProvider: AppFilePathProvider,
) : AppUpdateAftermath, AutoCloseable {

    /**
     * The path is resolved on first use, on the IO thread. The cast throws if the provider returns
     * something other than a File.
     */
    private val lazyFile = lazy { appFilePathProvider.invoke() as File }

    // Single-threaded IO dispatcher keeps file operations in order.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    override fun markShowUiAfterRestartAsync(): Deferred<Unit> {
        return scope.async {
            // createNewFile returns false when the file already exists, so a repeated mark leaves
            // the flag set and logs nothing.
            val created = lazyFile.value.createNewFile()
            if (created) {
                Timber.d("Marked show UI after restart.")
            }
        }
    }

    override fun consumeShowUiAfterRestartAsync(): Deferred<Boolean> {
        return scope.async {
            // delete is true only if the file existed and was removed, so a mark yields true to
            // exactly one later consume.
            lazyFile.value.delete()
        }
    }

    override fun clearShowUiAfterRestartAsync(): Deferred<Unit> {
        return scope.async {
            val deleted = lazyFile.value.delete()
            if (deleted) {
                Timber.d("Cleared show UI after restart.")
            }
        }
    }

    override fun close() {
        scope.cancel()
    }
}
