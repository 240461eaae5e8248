/*
 * Changes an installed app's enabled state by running package manager shell commands through a
 * Runner on the IO dispatcher. Each state method first asks the PackageManager whether the app is
 * already in the target state and returns early if so. Otherwise it runs the matching pm command
 * and waits for it to finish. A non-zero exit status becomes an AbnormalTerminationException, so
 * callers see failures as exceptions. canChangeAppState only reports whether the runner is
 * available.
 */
package sos.extra.appstate.runner

import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.appstate.AppStateManager
import sos.extra.appstate.android.isAppDisabled
import sos.extra.appstate.android.isAppEnabled
import sos.extra.appstate.android.isAppReset
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner
import timber.log.Timber

@Suppress("MemberVisibilityCanBePrivate")
class RunnerAppStateManager(
    val pm: PackageManager,
    val runner: Runner,
) : AppStateManager {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun resetApp(packageName: String) = withContext(dispatcher) {
        if (pm.isAppReset(packageName)) {
            Timber.v("App already reset: $packageName")
            return@withContext
        }

        runner.runPackageManagerCommand("default-state", packageName)

        Timber.v("App has been reset: $packageName")
    }

    override suspend fun enableApp(packageName: String) = withContext(dispatcher) {
        if (pm.isAppEnabled(packageName)) {
            Timber.v("App already enabled: $packageName")
            return@withContext
        }

        runner.runPackageManagerCommand("enable", packageName)

        Timber.v("App has been enabled: $packageName")
    }

    override suspend fun disableApp(packageName: String) = withContext(dispatcher) {
        if (pm.isAppDisabled(packageName)) {
            Timber.v("App already disabled: $packageName")
            return@withContext
        }

        runner.runPackageManagerCommand("disable-user", packageName)

        Timber.v("App has been disabled: $packageName")
    }

    override suspend fun canChangeAppState(): Boolean = withContext(dispatcher) {
        runner.isAvailable()
    }

}

/**
 * Blocks until the process exits: action "enable" with package "a.b" runs "pm enable a.b", and
 * exit status 1 throws an exception carrying 1 and that command.
 */
private fun Runner.runPackageManagerCommand(action: String, packageName: String) {
    val command = "pm $action $packageName"
    execute(command)
        .waitFor()
        .also { status ->
            if (status != 0) throw AbnormalTerminationException(status, command)
        }
}
