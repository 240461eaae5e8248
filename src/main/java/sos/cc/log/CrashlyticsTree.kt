package sos.cc.log

import android.content.pm.ApplicationInfo
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Tree

/**
 * Sends INFO and above to Crashlytics: messages as breadcrumbs, errors with a throwable as
 * non-fatal reports. A debuggable build keeps its logs local.
 */
class CrashlyticsTree(private val applicationInfo: ApplicationInfo) : Tree() {

	private val crashlytics by lazy { FirebaseCrashlytics.getInstance() }

	override fun isLoggable(priority: Int, tag: String?): Boolean =
		priority >= Log.INFO && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0

	override fun performLog(priority: Int, tag: String?, t: Throwable?, message: String?) {
		crashlytics.log("${tag ?: "-"}: ${message.orEmpty()}")
		if (t != null && priority >= Log.ERROR) {
			crashlytics.recordException(t)
		}
	}
}
