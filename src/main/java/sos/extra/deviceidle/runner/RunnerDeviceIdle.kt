/*
 * Implements DeviceIdle by running dumpsys deviceidle commands through a Runner on the IO
 * dispatcher. canControl requires Android M or later and an available runner. Each action builds a
 * command line, waits for its exit code, and turns any nonzero code into
 * AbnormalTerminationException carrying the code and command.
 */
package sos.extra.deviceidle.runner

import android.os.Build

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner
import sos.extra.deviceidle.DeviceIdle

class RunnerDeviceIdle(
    private val runner: Runner
) : DeviceIdle {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun canControl(): Boolean {
        return withContext(dispatcher) {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && runner.isAvailable()
        }
    }

    override suspend fun setEnabled(enabled: Boolean) {
        withContext(dispatcher) {
            // For example, true yields "dumpsys deviceidle enable" and false yields "dumpsys
            // deviceidle disable".
            val command = "dumpsys deviceidle ${if (enabled) "enable" else "disable"}"

            val exitCode = runner.execute(command).waitFor()

            if (exitCode != 0) {
                throw AbnormalTerminationException(exitCode, command)
            }
        }
    }

    override suspend fun addToPermanentAllowlist(packageName: String) {
        withContext(dispatcher) {
            // For example, com.example.app gives "dumpsys deviceidle whitelist +com.example.app".
            val command = "dumpsys deviceidle whitelist +$packageName"

            val exitCode = runner.execute(command).waitFor()

            if (exitCode != 0) {
                throw AbnormalTerminationException(exitCode, command)
            }
        }
    }
}
