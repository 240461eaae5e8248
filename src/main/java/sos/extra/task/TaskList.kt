/*
 * Pairs each task getter with a suspend capability check, which the switching implementation
 * consults before calling that getter.
 */
package sos.extra.task

import android.app.ActivityManager

interface TaskList
{
	suspend fun canGetRunningTasks() : Boolean

	suspend fun getRunningTasks(maxNum: Int) : List<ActivityManager.RunningTaskInfo>

	suspend fun canGetRecentTasks() : Boolean

	suspend fun getRecentTasks(maxNum : Int, flags : Int) : List<ActivityManager.RecentTaskInfo>?

}
