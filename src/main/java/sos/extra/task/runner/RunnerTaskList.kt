/*
 * Implements TaskList by running Am's get-tasks and get-recent-tasks subcommands through the
 * toolkit's executor with the injected Runner, requesting parcel output. Each fetch reads all of
 * stdout, unmarshalls it into a Parcel and reads a typed list, then waits for the process. The
 * exit status decides whether the caller gets the results, a captured read error or an
 * AbnormalTerminationException. The availability checks only ask whether the runner is available.
 */
package sos.extra.task.runner

import android.app.ActivityManager
import android.os.Parcel
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.cmd.runner.Runner
import sos.extra.task.TaskList
import sos.extra.toolkit.Toolkit
import sos.extra.toolkit.cmd.Am
import sos.extra.cmd.runner.AbnormalTerminationException

@Inject
public class RunnerTaskList(
  private val runner: Runner,
  private val toolkit: Toolkit,
) : TaskList {

  private val ioScheduler = Dispatchers.IO

  override suspend fun canGetRunningTasks(): Boolean = withContext(ioScheduler) { runner.isAvailable() }

  // The command writes the task list to stdout as a marshalled Parcel.
  override suspend fun getRunningTasks(max: Int): List<ActivityManager.RunningTaskInfo> =
    withContext(ioScheduler) {
      toolkit.am.toolkit.executor.execute(
        runner, Am::class, "get-tasks", max.toString(), "-f", "parcel"
      ).let { process ->

        var error: Throwable? = null
        val results = mutableListOf<ActivityManager.RunningTaskInfo>()

        try {
          // Stdout is drained completely before waitFor, so a process writing more than the pipe
          // buffer holds is not left stuck while we wait on it.
          process.inputStream.use { it.readBytes() }
            .let { bytes ->

              Parcel.obtain().run {
                try {

                  // unmarshall leaves the data position at the end of the bytes, so it is reset to
                  // 0 before reading.
                  unmarshall(bytes, 0, bytes.size)
                  setDataPosition(0)
                  readTypedList(results, ActivityManager.RunningTaskInfo.CREATOR)

                } finally {
                  recycle()
                }
              }
            }

        } catch (e: Throwable) {
          // A read or parse failure is held here instead of thrown, so the exit status is still
          // collected afterwards.
          error = e
        }

        val status = process.waitFor()

        if (status == 0)
          // The saved error is rethrown only on status 0, so a nonzero status reports
          // AbnormalTerminationException even when parsing also failed.
          results.also { error?.run { throw this } }
        else
          throw AbnormalTerminationException(status, null)
      }
    }

  override suspend fun canGetRecentTasks(): Boolean = withContext(ioScheduler) { runner.isAvailable() }

  // The command writes the task list to stdout as a marshalled Parcel.
  override suspend fun getRecentTasks(
    max: Int, flags: Int
  ): List<ActivityManager.RecentTaskInfo> = withContext(ioScheduler) {
    toolkit.am.toolkit.executor.execute(
      runner,
      Am::class,
      "get-recent-tasks",
      max.toString(),
      flags.toString(),
      "-f",
      "parcel"
    ).let { process ->

      var error: Throwable? = null
      val results = mutableListOf<ActivityManager.RecentTaskInfo>()

      try {
        // The pattern is the same as in getRunningTasks, with flags as an extra positional
        // argument before the output format.
        process.inputStream.use { it.readBytes() }
          .let { bytes ->

            Parcel.obtain().run {
              try {

                unmarshall(bytes, 0, bytes.size)
                setDataPosition(0)
                readTypedList(results, ActivityManager.RecentTaskInfo.CREATOR)

              } finally {
                recycle()
              }
            }
          }

      } catch (e: Throwable) {
        error = e
      }

      val status = process.waitFor()

      if (status == 0)
        // A partly filled list is never returned when an error was saved, because the error is
        // thrown instead.
        results.also { error?.run { throw this } }
      else
        throw AbnormalTerminationException(status, null)
    }
  }
}
