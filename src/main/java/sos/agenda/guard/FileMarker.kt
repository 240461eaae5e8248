/*
 * Backs the marker with a file's existence, re-checked on an initial tick and on each change
 * watched in the parent directory; repeated values are dropped. markHasData creates the file.
 */
package sos.agenda.guard

import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.kotlinx.coroutines.watch

class FileMarker(
    private val fileLazy: Lazy<File>
) : DataMarker {

    /**
     * Runs at most one task at a time, so existence checks and file creation don't overlap.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)

    private fun ensureParentDir(): File {
        val parentFile = fileLazy.value.parentFile!!
        // mkdirs also returns false for an existing directory, so isDirectory tells that case
        // apart from failure.
        if (!parentFile.mkdirs() && !parentFile.isDirectory) {
            throw IllegalStateException("Couldn't ensure directory $parentFile")
        }
        check(parentFile.canWrite()) { "Directory not writable: $parentFile" }
        return parentFile
    }


    override val hasDataFlow: Flow<Boolean>
        get() = mergeWithDelayedStart({
            // Initial tick so the current state is emitted before any change in the directory.
            emit(0)
        }, flow {
            ensureParentDir().watch().collect(this)
        }).map { fileLazy.value.exists() }.distinctUntilChanged().flowOn(dispatcher)


    override suspend fun markHasData() = withContext(dispatcher) {
        ensureParentDir()
        // Returns false when the file already exists.
        fileLazy.value.createNewFile()
    }
}
