/*
 * Reboots the device by running the shell command "svc power reboot" through a Runner on the IO
 * dispatcher; the reboot is offered only while the runner reports itself available.
 */
package sos.control.power.reboot.runner

import dev.zacsweers.metro.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.power.DeviceRebooter
import sos.extra.cmd.runner.Runner
import unnamed.handleNonZeroExit

internal class RunnerRebooter @Inject constructor(
    private val runner: Runner,
) : DeviceRebooter {

    private val ioScheduler = Dispatchers.IO

    override suspend fun canRebootDevice(): Boolean {
        return withContext(ioScheduler) {
            // Reboot via shell is offered only when the runner is available.
            runner.isAvailable()
        }
    }

    override suspend fun rebootDevice() {
        withContext(ioScheduler) {
            val command = "svc power reboot"
            // Waits for the command's exit code; any non-zero value goes to handleNonZeroExit
            // together with the command text.
            val exitValue = runner.execute(command).waitFor()
            if (exitValue != 0) {
                handleNonZeroExit(exitValue, command)
            }
        }
    }
}
