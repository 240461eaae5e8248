/*
 * Implements TaskList by delegating to PlatformClient2 on the IO dispatcher. The availability
 * checks ask its whitelistClient. Each fetch sends a named call with its arguments in a Bundle and
 * reads back the Parcelable list stored under the "return" key.
 */
package sos.extra.task.dm

import android.app.ActivityManager
import android.os.Bundle
import dev.zacsweers.metro.Inject
import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.task.TaskList

@Inject
public class DmTaskList(
  private val platformClient: PlatformClient2,
) : TaskList {

  /**
   * All four methods switch to this dispatcher before touching the client.
   */
  private val ioScheduler = Dispatchers.IO

  override suspend fun canGetRunningTasks(): Boolean =
    withContext(ioScheduler) {
      val whitelist = platformClient.whitelistClient
      // Asks whether the client's own package name has access.
      whitelist.hasAccess(whitelist.packageName)
    }

  override suspend fun getRunningTasks(max: Int): List<ActivityManager.RunningTaskInfo> =
    withContext(ioScheduler) {
      // If the reply has no "return" list, checkNotNull throws IllegalStateException rather than
      // yielding an empty list.
      checkNotNull(
        platformClient.call(
          "am.tasks.get", null, Bundle().apply { putInt("max", max) }
        ).getParcelableArrayList<ActivityManager.RunningTaskInfo>("return")
      )
    }

  override suspend fun canGetRecentTasks(): Boolean =
    withContext(ioScheduler) { platformClient.whitelistClient.checkAccess(7) }

  override suspend fun getRecentTasks(
    max: Int, flags: Int
  ): List<ActivityManager.RecentTaskInfo> = withContext(ioScheduler) {
    checkNotNull(
      platformClient.call(
        "am.tasks.recent.get", null, Bundle().apply {
          // max and flags are passed through unchanged under these keys.
          putInt("max", max)
          putInt("flags", flags)
        }
      ).getParcelableArrayList<ActivityManager.RecentTaskInfo>("return")
    )
  }
}
