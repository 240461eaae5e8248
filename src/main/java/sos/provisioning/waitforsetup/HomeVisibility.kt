/*
 * Holds the Android services, Default dispatcher and tagged logger shared by the awaitHomeVisible
 * and awaitTaskOpenEnterAnimationEnd extensions. It also provides the foreground check, which
 * scans the running-task list.
 */
package sos.provisioning.waitforsetup

import android.app.ActivityManager
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import io.torronix.cc.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import timber.log.Tree

/**
 * getRunningTasks and numRunning are deprecated APIs, hence the suppression.
 */
@Suppress("DEPRECATION")
internal class HomeVisibility(
	val context: Context,
	val activityManager: ActivityManager,
	val packageManager: PackageManager,
	val contentResolver: ContentResolver
) {
	
	/**
	 * Read once at construction; it caps how many tasks getRunningTasks returns.
	 */
	private val maxScanTasks = context.resources.getInteger(R.integer.config_maxScanTasksForHomeVisibility)
	
	val coroutineContext: CoroutineContext = Dispatchers.Default
	
	val logger: Tree = Timber.tagged("HomeVisibility")
	
	companion object
	
	fun findForegroundActivity(): ComponentName? =
		activityManager
			.getRunningTasks(maxScanTasks)
			.find {
				// Takes the first running task in the returned order and reports its top activity.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) it.isRunning
				else it.numRunning > 0
			}
			?.topActivity
}
