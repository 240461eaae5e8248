/*
 * Reports storage status by turning each value from the storage info provider's units flow into a
 * NotifyStorageStatus action and performing it, one at a time. The work runs in one job launched
 * on the caller's scope.
 */
package sos.cc.notifier.storage

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import sos.cc.action.device.storage.NotifyStorageStatus
import sos.cc.notifier.Notifier
import sos.info.storage.DefaultStorageInfoProvider

import timber.log.Timber

class StorageNotifier(
    private val actionFactory: NotifyStorageStatus.Factory,
    private val storageInfoProvider: DefaultStorageInfoProvider,
) : Notifier {
    /**
     * The returned Job runs until the units flow ends or fails; cancelling it stops reporting.
     */
    override fun notify(scope: CoroutineScope, intervalHint: Flow<*>): Job {
        return scope.launch(exceptionHandler) {
            storageInfoProvider.units
                .onEach { logger.v { "Will report storage..." } }
                .map { actionFactory.create(it) }
                .collect {
                    // Each action is performed before the next unit is collected.
                    it.perform()
                }
        }
    }

    private companion object {
        val logger = Timber.tagged("StorageNotifier")
        /**
         * Shared by every notify call; logs any throwable passed to it.
         */
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            logger.e(throwable) { "Fatal error in notifier." }
        }
    }
}
