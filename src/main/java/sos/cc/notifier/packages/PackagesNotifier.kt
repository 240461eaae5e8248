/*
 * Reports the device's installed packages: each time the installed list changes and then stays
 * unchanged for ten seconds, the latest list is turned into package details and sent through a
 * newly created action.
 */
package sos.cc.notifier.packages

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import sos.cc.action.device.packages.NotifyInstalledPackages
import sos.cc.action.device.packages.PackageDetails
import sos.cc.notifier.Notifier
import sos.info.packages.PackageList
import timber.log.Timber

public class PackagesNotifier(
        private val packages: PackageList,
        private val actionFactory: NotifyInstalledPackages.Factory) : Notifier {

    public override fun notify(scope: CoroutineScope, intervalHint: Flow<*>): Job {

        // Fixed debounce window that ignores intervalHint, so changes arriving within ten seconds
        // of each other collapse into one report.
        val interval = 10.seconds
        return scope.launch(context = exceptionHandler) {
            packages
                    .installedPackagesFlow
                    .debounce(interval)
                    .onEach { logger.v("Will report installed packages...") }
                    .map { installed -> actionFactory.create(installed.map(::PackageDetails)) }
                    .collect { it.perform() }
        }
    }

    public companion object {

        private val logger = Timber.tagged("PackagesNotifier")

        /**
         * Logs an exception that escapes the launched collection, after which the collection
         * stops.
         */
        private val exceptionHandler = CoroutineExceptionHandler { _, e ->
            logger.e(e, "Fatal error in notifier.")
        }
    }
}
