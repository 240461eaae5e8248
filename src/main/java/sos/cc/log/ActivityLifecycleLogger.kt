package sos.cc.log

import android.app.Activity
import android.app.Application
import android.os.Bundle
import timber.log.Timber

/**
 * Logs each activity's lifecycle steps, so the program's log shows which screen is where.
 */
object ActivityLifecycleLogger {

	private val logger = Timber.tagged("ActivityLifecycle")

	@JvmField
	val callbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
		private fun log(activity: Activity, step: String) = logger.d { "${activity.javaClass.name} $step" }

		override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = log(activity, "created")
		override fun onActivityStarted(activity: Activity) = log(activity, "started")
		override fun onActivityResumed(activity: Activity) = log(activity, "resumed")
		override fun onActivityPaused(activity: Activity) = log(activity, "paused")
		override fun onActivityStopped(activity: Activity) = log(activity, "stopped")
		override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
		override fun onActivityDestroyed(activity: Activity) = log(activity, "destroyed")
	}
}
