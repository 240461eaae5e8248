/*
 * Forwards every firmware-update call to one updater, chosen once from an ordered list by a
 * suspending lazy. The first call of any method triggers the choice; all later calls reuse the
 * chosen updater.
 */
package sos.control.firmware.update

import java.io.File
import java.util.concurrent.CancellationException

import sos.extra.lazy.suspend.suspendingLazy

import timber.log.Timber

public class PickingFirmwareUpdater(
    private val updaters: List<Lazy<FirmwareUpdater>>,
) : FirmwareUpdater {
    // The first updater that reports it can update the firmware is used for all calls.
    private val updaterLazy = suspendingLazy {
        // The sequence is lazy, so updaters after the chosen one are never created; if none can
        // update, first throws NoSuchElementException.
        updaters
            .asSequence()
            .map { updater -> updater.value }
            .first { updater -> updater.canUpdateFirmware() }
            .also { updater -> Timber.d("\uD83D\uDC49 Picked $updater.") }
    }

    override suspend fun installPackage(packageFile: File): Nothing {
        updaterLazy.await().installPackage(packageFile)
    }

    override suspend fun canUpdateFirmware(): Boolean {
        return try {
            // Lookup failures, including no usable updater, turn into false here, while the other
            // methods let them propagate.
            updaterLazy.await().canUpdateFirmware()
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            false
        }
    }

    override suspend fun canReadPackage(packageFile: File): Boolean {
        return updaterLazy.await().canReadPackage(packageFile)
    }

    override suspend fun createAccessibleFile(block: (File) -> Unit): File {
        return updaterLazy.await().createAccessibleFile(block)
    }

    override suspend fun checkPackage(packageFile: File) {
        updaterLazy.await().checkPackage(packageFile)
    }
}
