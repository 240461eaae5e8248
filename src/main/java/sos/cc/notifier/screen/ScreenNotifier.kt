/*
 * Reports the screen's supported resolutions once for each notify call. A coroutine is launched in
 * the caller's scope; it reads the resolutions, turns them into a set, builds an action from the
 * factory and performs it. Errors are logged by a shared handler.
 */
package sos.cc.notifier.screen

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import sos.cc.action.device.resolution.NotifySupportedResolutions
import sos.cc.notifier.Notifier
import sos.control.screen.resolution.ScreenResolutionReader
import timber.log.Timber
import timber.log.Tree

internal class ScreenNotifier(
    private val infoProvider: ScreenResolutionReader,
    private val actionFactory: NotifySupportedResolutions.Factory
) : Notifier {

    /**
     * intervalHint is never read, so nothing is repeated when that flow emits.
     */
    override fun notify(scope: CoroutineScope, intervalHint: Flow<*>): Job =
        scope.launch(exceptionHandler) {
            notifySupportedResolutions()
        }

    private suspend fun notifySupportedResolutions() {
        // toSet drops repeated entries before the action receives them.
        val supported = infoProvider.getSupportedResolutions().toSet()
        logger.v { "Will report supported screen resolutions..." }
        val action = actionFactory.create(supported)
        action.perform()
    }

    companion object {

        private val logger: Tree = Timber.tagged("ScreenNotifier")

        /**
         * This handler only catches errors when the launched job has no parent job to pass them
         * to.
         */
        private val exceptionHandler = CoroutineExceptionHandler { _, error ->
            logger.e(error) { "Fatal error in notifier." }
        }
    }
}
