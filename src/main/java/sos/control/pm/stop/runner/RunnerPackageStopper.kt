/*
 * Stops Android packages by running the Am tool through a Runner. canStopPackage reports whether
 * the runner is available, checked on the inherited dispatcher. forceStopPackage starts the
 * command, waits for it to exit, and passes any non-zero exit code to handleNonZeroExit.
 */
package sos.control.pm.stop.runner

import android.content.Context
import android.content.pm.PackageManager
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.withContext
import sos.control.pm.stop.BaseAndroidPackageStopper
import sos.extra.cmd.runner.Runner
import sos.extra.toolkit.Toolkit
import sos.extra.toolkit.cmd.Am
import unnamed.handleNonZeroExit

@Suppress("unused")
@Inject
class RunnerPackageStopper(
    context: Context,
    pm: PackageManager,
    private val runner: Runner,
    private val toolkit: Toolkit,
) : BaseAndroidPackageStopper(pm, context) {

    override suspend fun canStopPackage(): Boolean {
        return withContext(dispatcher) {
            runner.isAvailable()
        }
    }

    /**
     * This is not a suspend function, so waitFor blocks the calling thread until the command
     * exits.
     */
    override fun forceStopPackage(packageName: String) {
        // Runs "am force-stop <package>" and reports a non-zero exit code.
        val exitCode = toolkit.executor.start(runner, Am::class, "force-stop", packageName).waitFor()
        // An exit code of 0 returns early, so handleNonZeroExit is never called on success.
        if (exitCode == 0) {
            return
        }
        handleNonZeroExit(exitCode, null)
    }
}
