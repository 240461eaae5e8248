/*
 * Implements TaskList directly on the injected ActivityManager. Both availability checks test the
 * same permission: REAL_GET_TASKS from API 21 on, and GET_TASKS below that.
 */
package sos.extra.task.android

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import dev.zacsweers.metro.Inject
import sos.extra.android.permission.PermissionX
import sos.extra.task.TaskList

@Inject
class AndroidTaskList(
  private val context: Context,
  private val activityManager: ActivityManager,
) : TaskList {

  override suspend fun canGetRunningTasks(): Boolean =
    if (Build.VERSION.SDK_INT >= 21) PermissionX.isGranted(context, "android.permission.REAL_GET_TASKS")
    else PermissionX.isGranted(context, "android.permission.GET_TASKS")

  /**
   * A null result from ActivityManager becomes an empty list, so callers never receive null here.
   */
  override suspend fun getRunningTasks(max: Int): List<ActivityManager.RunningTaskInfo> =
    activityManager.getRunningTasks(max) ?: emptyList()

  override suspend fun canGetRecentTasks(): Boolean =
    if (Build.VERSION.SDK_INT >= 21) PermissionX.isGranted(context, "android.permission.REAL_GET_TASKS")
    else PermissionX.isGranted(context, "android.permission.GET_TASKS")

  /**
   * As with running tasks, a null result from ActivityManager becomes an empty list.
   */
  override suspend fun getRecentTasks(
    max: Int, flags: Int
  ): List<ActivityManager.RecentTaskInfo> = activityManager.getRecentTasks(max, flags) ?: emptyList()
}
