/*
 * Sets up each app process: at construction it records start times, then lazily picks a process
 * delegate by process name and a base context that gives non-main processes their own WebView data
 * directory suffix. Cache, dir and resource lookups go through that context, onCreate hands off to
 * the delegate, and logging starts once the user is unlocked.
 */
package sos.cc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.UserManager
import androidx.core.content.ContextCompat
import androidx.webkit.ProcessGlobalConfig
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.exceptions.UndeliverableException
import io.torronix.webkit.WebViewDataDirectoryContext
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sos.cc.app.AppProcessDelegate
import sos.cc.app.content.ContentProcess
import sos.cc.app.main.MainProcess
import sos.cc.app.setup.SetupProcess
import sos.cc.log.ActivityLifecycleLogger
import sos.cc.log.CrashlyticsTree
import sos.cc.sdk.process.ProcessCompat
import sos.cc.sdk.process.app.ProcessAwareApplication
import sos.extra.broadcastreceiver.ktx.registerReceiver
import sos.extra.kotlinx.coroutines.merge
import sos.info.uptime.ProcessStartTimes
import timber.log.Timber

abstract class SosApplication : ProcessAwareApplication(), HasAndroidInjector {

	companion object {
		/** Read by the restart receiver before it ends the process. */
		@JvmField
		val stateFlags: Int = 0

		@JvmStatic
		fun handleUndeliverable(e: Throwable) {
			// Unwraps one layer: an UndeliverableException caused by an IOException is dropped,
			// but one caused by IllegalStateException rethrows the wrapper itself, and a wrapper
			// with no cause is rethrown as is.
			val unwrapped = (e as? UndeliverableException)?.cause ?: e
			when (unwrapped) {
				is IOException, is InterruptedException -> Unit // ignored
				else -> throw e
			}
		}

		@JvmStatic
		fun resolveBaseContext(application: SosApplication): Context {
			var context = application.baseContext
			val processName = ProcessCompat.getCurrentProcessName()
			val separatorIndex = processName.indexOf(':')
			// For "pkg:content" the suffix is "content"; a name without ':' yields the whole name,
			// which the next check treats as the main process and leaves alone.
			val suffix = if (separatorIndex == -1) processName else processName.substring(separatorIndex + 1)
			if (suffix != processName) {
				try {
					// we need to set data directory suffix before any WebView method is called
					val config = ProcessGlobalConfig()
					config.setDataDirectorySuffix(application, suffix)
					ProcessGlobalConfig.apply(config)
				}
				catch (e: Throwable) {
					// If the global config cannot be applied, the suffix is applied by wrapping
					// the returned context instead.
					context = WebViewDataDirectoryContext.Factory.wrap(context, suffix)
				}
			}
			return context
		}

		@JvmStatic
		fun createProcessDelegate(application: SosApplication): AppProcessDelegate {
			val processName = ProcessCompat.getCurrentProcessName()
			// Checks run in order and the first match wins; any other process gets the empty
			// delegate.
			return when {
				processName == application.applicationInfo.processName -> MainProcess.create(application)
				Processes.isSetupProcess -> SetupProcess.create(application)
				Processes.isContentProcess -> ContentProcess.create(application)
				else -> AppProcessDelegate.Empty.instance
			}
		}
	}

	/**
	 * Both resolve on first use; the context one reads baseContext, which is set only once the
	 * base context is attached.
	 */
	private val contextLazy = lazy { resolveBaseContext(this@SosApplication) }
	private val delegateLazy = lazy { createProcessDelegate(this@SosApplication) }

	init {
		ProcessStartTimes.recordStartTimes()
	}

	/** Runs from attachBaseContext, once the base context is set. */
	abstract fun initTimeZoneRules()

	final override fun androidInjector(): AndroidInjector<Any> = try {
		((delegateLazy.value as HasAndroidInjector)).androidInjector()
	}
	catch (e: ClassCastException) {
		// Only delegates implementing HasAndroidInjector support injection; others fail here,
		// naming the process.
		throw IllegalStateException("AndroidInjection not supported in ${ProcessCompat.getCurrentProcessName()}.", e)
	}

	private fun initLogging() {
		registerActivityLifecycleCallbacks(ActivityLifecycleLogger.callbacks)
		Timber.plant(CrashlyticsTree(applicationInfo))
	}

	/**
	 * May return the WebView wrapper's values rather than the plain base context's.
	 */
	final override fun getCacheDir(): File = contextLazy.value.cacheDir

	final override fun getDir(name: String?, mode: Int): File = contextLazy.value.getDir(name, mode)

	final override fun getResources(): Resources = contextLazy.value.resources

	final override fun onCreate() {
		super.onCreate()

		val delegate = delegateLazy.value
		delegate.onApplicationCreated(this)

		// Before API 24 there is no locked-user state to wait for, so logging starts at once.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			initLogging()
			return
		}

		val userManager = ContextCompat.getSystemService(this, UserManager::class.java)!!
		if (userManager.isUserUnlocked) {
			initLogging()
			return
		}

		manageUserUnlocked(userManager)
	}

	private fun manageUserUnlocked(userManager: UserManager) = GlobalScope.launch(Dispatchers.Main) {
		// this will dispatch at least one event even when receiver is not started yet
		merge({ emit(Intent()) }, registerReceiver(Intent.ACTION_USER_UNLOCKED, ComponentBackgroundThread.handler))
			.first { userManager.isUserUnlocked }

		initLogging()
	}

	@Suppress("TooGenericExceptionCaught")
	final override fun unregisterReceiver(receiver: BroadcastReceiver) = try {
		// Unregistering a receiver twice, or one never registered, is therefore a no-op.
		super.unregisterReceiver(receiver)
	}
	catch (e: IllegalArgumentException) {
		// receiver was not registered
	}
}
