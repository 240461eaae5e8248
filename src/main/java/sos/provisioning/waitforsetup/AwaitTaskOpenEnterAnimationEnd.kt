/*
 * Estimates how long the activity's task-open enter animation runs and suspends for that long. It
 * builds the activity's theme from the activity's own package context and reads its window
 * animation style. From that style it loads the task-open enter animation and scales its duration
 * by the global transition setting. It uses HomeVisibility's dispatcher and logger.
 */
package sos.provisioning.waitforsetup

import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.animation.AnimationUtils
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits for the task open enter animation of the activity described by [info] to end.
 * Its duration is estimated from the activity's theme (see [android.R.attr.taskOpenEnterAnimation])
 * and scaled by the transition animation scale. Returns immediately if transition animations are disabled.
 */
@ExperimentalTime
internal suspend fun HomeVisibility.awaitTaskOpenEnterAnimationEnd(info: ActivityInfo) {
	withContext<Unit>(coroutineContext) {
		
		// Defaults to 1 when the setting is absent; a value of 0 takes the else branch below.
		val animationScale =
			Settings.Global.getFloat(contentResolver, Settings.Global.TRANSITION_ANIMATION_SCALE, 1f)
		
		if (animationScale > 0f) {
			// A package context is needed so the theme and animation resource ids resolve against
			// the target app's resources; createPackageContext throws NameNotFoundException for an
			// unknown package.
			val appContext = context.createPackageContext(info.packageName, 0)
			val appTheme = ContextThemeWrapper(appContext, info.themeResource)
			val windowAnimationStyle =
				appTheme.obtainStyledAttributes(intArrayOf(android.R.attr.windowAnimationStyle)).run {
					// Falls back to the platform's default activity animation style when the theme
					// sets none.
					val windowAnimationStyle =
						getResourceId(0, android.R.style.Animation_Activity)
					recycle()
					windowAnimationStyle
				}
			val taskOpenEnterAnimationDurationMsEstimate =
				appTheme.obtainStyledAttributes(
					windowAnimationStyle,
					intArrayOf(android.R.attr.taskOpenEnterAnimation)
				).run {
					val taskOpenEnterAnimationRes =
						getResourceId(0, 0)
					// The TypedArray is recycled before the animation loads; only the extracted
					// resource id is used after this.
					recycle()
					// For example, a 300 ms animation with scale 1.5 gives a 450 ms delay.
					AnimationUtils.loadAnimation(appTheme, taskOpenEnterAnimationRes).duration
						.toDouble()
						.times(animationScale)
						.toDuration(DurationUnit.MILLISECONDS)
				}
			
			if (logger.isLoggable(Log.DEBUG, null)) {
				logger.rawLog(Log.DEBUG, null, null, "⌛ ${ComponentName(info.packageName, info.name).flattenToShortString()} task open enter animation takes ${taskOpenEnterAnimationDurationMsEstimate.toString(DurationUnit.MILLISECONDS)}.")
			}
			delay(taskOpenEnterAnimationDurationMsEstimate)
			
		} else {
			if (logger.isLoggable(Log.DEBUG, null)) {
				logger.rawLog(Log.DEBUG, null, null, "ℹ Transition animations are disabled.")
			}
		}
	}
}
