/*
 * Looks up hidden Android framework members by reflection and caches each one in a lazy delegate,
 * so each lookup runs on first use. Version checks choose between the API 24+ and older forms of
 * prepareToLeaveProcess and rethrowFromSystemServer, and between ActivityManager.getService on API
 * 26+ and ActivityManagerNative.getDefault below that. Context extensions go from a context to its
 * Application's LoadedApk and then to the ActivityThread, or unwrap ContextWrappers to reach an
 * Activity token. Two checks log stack frames formatted by _Debug: one for implicit service
 * intents and one for calls made under the system UID.
 */
package io.torronix.androidx.bindservice

import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManagerNative
import android.app.ActivityThread
import android.app.Application
import android.app.IActivityManager
import android.app.LoadedApk
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.LazyThreadSafetyMode.NONE

/**
 * Reflection helpers over hidden framework APIs, modelled on the AndroidX ContextCompat internals,
 * used to bind services.
 */
internal object _Internals {
	private const val TAG = "ContextImplCompat"

	/**
	 * Mode NONE takes no lock, so two threads that reach a delegate first at the same time may
	 * each run its lookup.
	 */
	private val loadedApkField: Field by lazy(NONE) {
		Application::class.java.getDeclaredField("mLoadedApk")
	}
	private val activityThreadField: Field by lazy(NONE) {
		val field = LoadedApk::class.java.getDeclaredField("mActivityThread")
		field.isAccessible = true
		field
	}

	val setAllowFds: Method by lazy(NONE) {
		Intent::class.java.getDeclaredMethod(
			"setAllowFds", Boolean::class.java
		)
	}
	val prepareToLeaveProcessLegacyMethod: Method by lazy(NONE) {
		Intent::class.java.getDeclaredMethod("prepareToLeaveProcess")
	}
	val prepareToLeaveProcessMethod: Method by lazy(NONE) {
		Intent::class.java.getDeclaredMethod("prepareToLeaveProcess", Context::class.java)
	}
	val getActivityTokenMethod: Method by lazy(NONE) {
		Activity::class.java.getDeclaredMethod("getActivityToken")
	}

	val getServiceMethod: Method by lazy(NONE) {
		ActivityManager::class.java.getDeclaredMethod("getService")
	}
	// reflection fields and cached utils - end

	// reflection methods - start
	fun getActivityManager(): IActivityManager {
		return if (Build.VERSION.SDK_INT >= 26) {
			// getService is static, so invoke gets a null receiver.
			getServiceMethod.invoke(null) as IActivityManager
		} else {
			ActivityManagerNative.getDefault()
		}
	}

	fun Context.getActivityThread(): ActivityThread {
		return activityThreadField.get(getLoadedApk()) as ActivityThread
	}
	fun Context.getLoadedApk(): LoadedApk {
		// The cast requires applicationContext to be an Application; getActivityThread goes
		// through here as well, so it has the same requirement.
		return loadedApkField.get(applicationContext as Application) as LoadedApk
	}

	// Unwraps context wrappers until an Activity is found; null when there is none.
	fun Context.getActivityToken(): IBinder? {
		// For example, a ContextThemeWrapper around an Activity fails the check on the first pass,
		// moves to its baseContext, and returns that Activity's token on the second pass.
		var context: Context? = this
		while (context != null) {
			if (context is Activity) {
				return getActivityTokenMethod.invoke(context) as IBinder?
			} else {
				// A context that is neither an Activity nor a ContextWrapper becomes null here and
				// ends the loop.
				context = (context as? ContextWrapper)?.baseContext
			}
		}
		return null
	}

	fun Intent.prepareIntentForLeave(context: Context) {
		if (Build.VERSION.SDK_INT >= 24) {
			// Only API 24+ has the overload that takes a Context; older releases use the
			// no-argument form.
			prepareToLeaveProcessMethod.invoke(this, context)
		} else {
			prepareToLeaveProcessLegacyMethod.invoke(this)
		}
	}

	fun rethrowFromSystemServer(e: RemoteException): Nothing {
		if (Build.VERSION.SDK_INT >= 24) {
			// Throwing the returned exception keeps the Nothing return type on every path.
			throw e.rethrowFromSystemServer()
		}
		else {
			throw RuntimeException("Failure from system", e)
		}
	}

	fun checkExplicitService(context: Context, service: Intent) {
		// An intent without a package or an explicit target component is implicit.
		if (service.component == null && service.`package` == null) {
			// Apps targeting Lollipop or later are rejected, older ones only get a warning.
			if (context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
				throw IllegalArgumentException(
					"Service Intent must be explicit: " + service
				)
			} else {
				// Appends three frames, at indices 2 to 4 of the current thread's trace, after the
				// first two entries.
				val stackTrace = Thread.currentThread().stackTrace
				val buffer = StringBuffer()
				for (i in 2..4) {
					buffer.append(_Debug.formatStackFrame(stackTrace, i))
					buffer.append(" ")
				}
				Log.w(TAG, "Implicit intents with startService are not safe: $service $buffer")
			}
		}
	}

	fun warnSystemProcessCall() {
		// Returns without logging unless the caller runs as the system UID.
		if (android.os.Process.myUid() == android.os.Process.SYSTEM_UID) {
			val stackTrace = Thread.currentThread().stackTrace
			val buffer = StringBuffer()
			// Unlike checkExplicitService, this appends five frames starting from index 0.
			for (i in 0..4) {
				buffer.append(_Debug.formatStackFrame(stackTrace, i))
				buffer.append(" ")
			}
			Log.w(
				TAG, "Calling a method in the system process without a qualified user: $buffer"
			)
		}
	}

	// reflection methods - end
}
