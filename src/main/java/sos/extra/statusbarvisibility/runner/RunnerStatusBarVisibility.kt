/*
 * Implements StatusBarVisibility by running a StatusBar toolkit command through a Runner, with
 * both operations on Dispatchers.IO. canControl only reports whether the runner is available.
 * disable runs the send-disable-flag command with both flags as decimal strings and waits for it
 * to exit.
 */
package sos.extra.statusbarvisibility.runner

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner
import sos.extra.statusbarvisibility.StatusBarVisibility
import sos.extra.toolkit.Toolkit
import sos.extra.toolkit.cmd.StatusBar

class RunnerStatusBarVisibility(
    private val runner: Runner,
    private val toolkit: Toolkit,
) : StatusBarVisibility {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun canControl() = withContext(dispatcher) {
        runner.isAvailable
    }

    override suspend fun disable(disableFlag: Int, disableFlag2: Int) {
        // The command is run and awaited inside this block, so that wait stays off the caller's
        // dispatcher.
        withContext(dispatcher) {
            toolkit.statusBarCommandClient.outer.run {
                // The second flag is only supported from M on; "-" leaves it unset.
                cmd.run(
                    runner, StatusBar::class,
                    "send-disable-flag",
                    disableFlag.toString(),
                    disableFlag2.takeIf { SDK_INT >= M }?.toString() ?: "-"
                ).waitFor().let {
                    // Any nonzero exit code becomes an AbnormalTerminationException carrying that
                    // code. For example, an exit code of 1 throws with code 1, while 0 returns
                    // normally.
                    if (it != 0)
                        throw AbnormalTerminationException(it, null)
                }
            }
        }
    }
}
