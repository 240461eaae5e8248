/*
 * Sets the device's home activity by running a package manager shell command through a Runner.
 * Both the availability check and the command run on the IO dispatcher because either may block.
 */
package sos.extra.launcher.runner

import android.content.ComponentName
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner
import sos.extra.cmd.runner.runCommand
import sos.extra.launcher.LauncherSetter
import sos.extra.toolkit.Toolkit

class RunnerLauncherSetter(
    internal val runner: Runner,
    toolkit: Toolkit,
) : LauncherSetter {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun canSetLauncher(): Boolean {
        return withContext(dispatcher) { runner.isAvailable() }
    }

    /** Makes [name] the HOME activity through the package manager shell command. */
    override suspend fun setLauncher(name: ComponentName) = withContext(dispatcher) {
        // flattenToShortString turns package a.b and class a.b.Home into "a.b/.Home".
        val command = "cmd package set-home-activity ${name.flattenToShortString()}"
        val exitCode = runner.runCommand(command)
        // A non-zero exit code becomes an exception that carries both the code and the command.
        if (exitCode != 0) throw AbnormalTerminationException(exitCode, command)
    }
}
