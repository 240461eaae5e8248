/*
 * Implements TimeManager by running shell commands through a Runner, moving each call onto an IO
 * dispatcher. The capability checks only report whether the runner is available. The setters
 * choose a command by SDK level: from 28 they call the alarm service command directly, and below
 * that they go through the toolkit's Time command. Any nonzero exit code becomes an
 * AbnormalTerminationException carrying that code.
 */
package sos.control.time.runner

import android.os.Build
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.time.TimeManager
import sos.control.time.timeZoneFor
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner
import sos.extra.toolkit.Toolkit
import sos.extra.toolkit.cmd.Time

/**
 * To use this you must ensure to have an instance of [Runner] available.
 */
class RunnerTimeManager(
    private val runner: Runner,
    private val toolkit: Toolkit
) : TimeManager {

    /**
     * waitFor blocks until the process exits, so the work runs here instead of on the caller's
     * thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun canSetTime(): Boolean {
        return withContext(dispatcher) {
            runner.isAvailable()
        }
    }

    override suspend fun setTime(ms: Long) {
        withContext(dispatcher) {
            if (Build.VERSION.SDK_INT >= 28) {
                // API 28+: set the time through the alarm service
                val result = runner.execute("cmd alarm set-time $ms").waitFor()
                if (result != 0) {
                    throw AbnormalTerminationException(result, null)
                }
            } else {
                // Below API 28 the toolkit's Time command receives the milliseconds as a text
                // argument, without the alarm service.
                val result = toolkit.executor.execute(runner, Time::class, "set-time", ms.toString()).waitFor()
                if (result != 0) {
                    throw AbnormalTerminationException(result, null)
                }
            }
        }
    }

    override suspend fun canSetZone(): Boolean {
        return withContext(dispatcher) {
            runner.isAvailable()
        }
    }

    override suspend fun setZone(zoneId: String) {
        withContext(dispatcher) {
            // Both branches pass the id of the resolved zone, not the raw zoneId string.
            val tz = timeZoneFor(zoneId)
            if (Build.VERSION.SDK_INT >= 28) {
                // API 28+: set the zone through the alarm service
                val result = runner.execute("cmd alarm set-timezone ${tz.id}").waitFor()
                if (result != 0) {
                    throw AbnormalTerminationException(result, null)
                }
            } else {
                val result = toolkit.executor.execute(runner, Time::class, "set-time-zone", tz.id).waitFor()
                if (result != 0) {
                    throw AbnormalTerminationException(result, null)
                }
            }
            // drop the cached default zone so it is read again
            TimeZone.setDefault(null)
        }
    }
}
