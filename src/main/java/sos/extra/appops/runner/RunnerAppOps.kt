/*
 * Implements AppOps by running the "appops set" shell command through a Runner on the IO
 * dispatcher. setMode builds the arguments (user id from the uid, op as a name or a numeric code,
 * and a mode word), then runs the command and waits for it to finish. canSetMode reports whether
 * the runner is available.
 */
package sos.extra.appops.runner

import android.annotation.TargetApi
import android.app.AppOpsManager
import android.app.AppOpsManager.MODE_ALLOWED
import android.app.AppOpsManager.MODE_DEFAULT
import android.app.AppOpsManager.MODE_ERRORED
import android.app.AppOpsManager.MODE_IGNORED
import android.os.Build
import android.os.UserHandle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.android.hidden.app.AppOpsCacheApi28
import sos.extra.appops.AppOps
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner
import java.util.NoSuchElementException

@TargetApi(Build.VERSION_CODES.KITKAT)
class RunnerAppOps(
    appOpsManager: AppOpsManager,
    private val runner: Runner
): AppOps {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Example: before API 24, uid 1010045 gives user 10.
     */
    override suspend fun setMode(op: String, uid: Int, packageName: String, mode: Int) {

        // Before API 24 the user id is derived from the per-user uid range.
        val user = Build.VERSION.SDK_INT.let { sdk ->
            if (sdk >= 24) UserHandle.getUserHandleForUid(uid).hashCode()
            else uid / 100000
        }

        // Older shells expect the numeric op code instead of its name.
        val appOpCode = if (Build.VERSION.SDK_INT >= 28) op
        else try {
            // Looks up the op's numeric code in the API 28 table. An unknown name throws
            // NoSuchElementException, and the name is then passed through unchanged.
            AppOpsCacheApi28.opStrToOp.getValue(op).toInt().toString()
        } catch (e: NoSuchElementException) {
            op
        }

        // Unknown modes throw before any command runs.
        val modeArg = when(mode) {
            MODE_ALLOWED -> "allow"
            MODE_IGNORED -> "ignore"
            MODE_ERRORED -> "deny"
            MODE_DEFAULT -> "default"
            else -> throw IllegalArgumentException("Unrecognized mode: $mode")
        }

        withContext(dispatcher) {
            val cmd = "appops set --user $user $packageName $appOpCode $modeArg"
            val exitCode = runner.execute(cmd).waitFor()
            // Any nonzero exit code raises an exception carrying the full command.
            if (exitCode != 0) throw AbnormalTerminationException(exitCode, cmd)
        }

    }

    override suspend fun canSetMode(): Boolean = withContext(dispatcher) {
        runner.isAvailable()
    }

}
