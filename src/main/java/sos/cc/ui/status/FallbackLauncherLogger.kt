/*
 * Logs an activity at verbose level as a short flattened component name, which is built from the
 * activity's package name and its class name.
 */
package sos.cc.ui.status

import android.content.ComponentName
import android.content.pm.ActivityInfo
import timber.log.Timber

internal object FallbackLauncherLogger : (ActivityInfo) -> Unit {
	override fun invoke(info: ActivityInfo) {
		fun ActivityInfo.flatten() = ComponentName(packageName, name).flattenToShortString()
		Timber.v("Fallback launcher: ${info.flatten()}")
	}
}
