/*
 * Tells whether a package owns the top activity of the first running task reported.
 */
package sos.extra.task

import android.Manifest
import androidx.annotation.RequiresPermission

/**  Implement Base extensions functions for [TaskList] . */

@RequiresPermission(anyOf = ["android.permission.REAL_GET_TASKS", Manifest.permission.GET_TASKS])

suspend fun TaskList.isPackageOnTop(packageName: String): Boolean
{
	val first = getRunningTasks(1).firstOrNull()
	// No task or no top activity gives null, so the check is false.
	val topPackageName = first?.topActivity?.packageName
	return topPackageName == packageName
}
