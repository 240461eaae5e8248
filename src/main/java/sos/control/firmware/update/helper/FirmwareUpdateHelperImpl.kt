/*
 * Downloads a firmware package, records a pending command for it in a DataStore, and hands the
 * package to the updater to check and install. Each record keeps the build time from when the
 * update was requested, so gatherPendingStatuses can later judge success by whether Build.TIME has
 * changed; it then clears all records and deletes their files. An AtomicBoolean lets only one
 * updateFirmware run at a time, and a Mutex makes the read-then-clear of stored records in
 * collectCommand and collectCommands a single step.
 */
package sos.control.firmware.update.helper

import android.os.Build
import androidx.datastore.core.DataStore
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.HttpUrl
import sos.control.firmware.download.FirmwareDownloader
import sos.control.firmware.update.FirmwareUpdater
import timber.log.Timber

public class FirmwareUpdateHelperImpl(
    private val downloader: FirmwareDownloader,
    private val updater: FirmwareUpdater,
    private val store: DataStore<FirmwareUpdateData>,
) : FirmwareUpdateHelper {

    private val mutex = Mutex()
    private val installing = AtomicBoolean()

    /**
     * A command counts as successful when its saved build time differs from the running one; for
     * example, saved 1000 and running 2000 means a different image has booted.
     */
    override suspend fun gatherPendingStatuses(): List<PendingResult> {
        // The store is emptied before results are built, so each command is reported at most once.
        val commands = collectCommands()
        return commands.map { (version, command) ->
            PendingResult(
                commandId = command.commandId,
                success = command.lastBuildTime != Build.TIME,
                version = version,
            )
        }.also { results ->
            Timber.d("Gathered command results:\n${results.joinToString("\n")}")
        }.also { _ ->
            commands.values.forEach { command ->
                File(command.filePath).delete()
            }
        }
    }

    override suspend fun canUpdateFirmware() = updater.canUpdateFirmware()

    /** The running firmware build. */
    override suspend fun getCurrentVersion(): String = Build.DISPLAY

    override suspend fun getPendingCommands(): List<PendingCommand> =
        store.data.first().pendingCommands.values.toList()

    override suspend fun updateFirmware(
        commandId: String,
        packageUrl: HttpUrl,
    ): Nothing {
        // The URL string is both the reported version and the map key, so a second request for the
        // same URL replaces the earlier record.
        val version = packageUrl.toString()
        // A concurrent call fails with IllegalStateException before downloading anything; the
        // outer finally resets the flag.
        check(installing.compareAndSet(false, true)) { "Already installing firmware." }
        try {
            val localPackage = downloader.downloadPackage(packageUrl)
            // When the updater cannot read the download, the package is copied into a file it can
            // read and that copy becomes the image to flash.
            val finalPackage = if (!updater.canReadPackage(localPackage)) {
                updater.createAccessibleFile { file ->
                    localPackage.inputStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                }
            } else {
                localPackage
            }
            // This Build.TIME is the value gatherPendingStatuses later compares against.
            val command = PendingCommand(commandId, version, Build.TIME, finalPackage.canonicalPath)
            store.updateData { data ->
                FirmwareUpdateData(data.pendingCommands + (version to command))
            }
            try {
                updater.checkPackage(finalPackage)
                updater.installPackage(finalPackage)
            } finally {
                // Because installPackage returns Nothing, this runs only when checking or
                // installing throws; the record is removed so it is not reported later, and its
                // file is deleted.
                collectCommand(version)?.let { pending ->
                    File(pending.filePath).delete()
                }
            }
        } finally {
            installing.set(false)
        }
    }

    /**
     * Reads and removes one record under the mutex so it cannot interleave with collectCommands;
     * returns null when no record exists for the version.
     */
    private suspend fun collectCommand(version: String): PendingCommand? {
        return mutex.withLock {
            val commands = store.data.first()
            commands.pendingCommands[version]?.also {
                store.updateData { data ->
                    FirmwareUpdateData(data.pendingCommands - version)
                }
            }
        }
    }

    /**
     * Returns every stored record and replaces them with an empty map in one locked step.
     */
    private suspend fun collectCommands(): Map<String, PendingCommand> {
        return mutex.withLock {
            val commands = store.data.first()
            commands.pendingCommands.also {
                store.updateData {
                    FirmwareUpdateData(emptyMap())
                }
            }
        }
    }
}
