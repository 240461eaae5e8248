/*
 * Runs a foreground service that waits for WaitForUserSetupComplete and then opens the FrontDoor
 * launch intent. startService asks the system to start it. onStartCommand posts the notification
 * supplied by a ForegroundInfoProvider class named in the service's meta-data. onCreate starts a
 * coroutine that awaits WaitForUserSetupComplete, starts the activity and then stops
 * WaitForUserSetupCompleteManager.
 */
package sos.provisioning.waitforsetup

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.GET_META_DATA
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import io.torronix.cc.R
import kotlinx.coroutines.launch
import sos.extra.launchintent.FrontDoor
import timber.log.Timber

class WaitForUserSetupCompleteService : LifecycleService() {

	companion object {

		/**
		 * Returns true when the system returns a started component; on O and later, an
		 * IllegalStateException from the start call is logged and gives false.
		 */
		fun startService(context: Context): Boolean {
			val intent = Intent(context, WaitForUserSetupCompleteService::class.java)
			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				try {
					context.startForegroundService(intent) != null
				} catch (@Suppress("TooGenericExceptionCaught") e: IllegalStateException) {
					Timber.e(e)
					false
				}
			} else {
				context.startService(intent) != null
			}
		}
	}

	override fun onCreate() {
		super.onCreate()

		WaitForUserSetupComplete(this).also { waitForUserSetupComplete ->
			val notification = WaitForUserSetupCompleteManager(this)

			lifecycleScope.launch {
				// The block runs while the lifecycle is at least STARTED and is cancelled once it
				// drops below that state.
				repeatOnLifecycle(Lifecycle.State.STARTED) {
					@Suppress("TooGenericExceptionCaught")
					try {
						waitForUserSetupComplete.await()
					} catch (e: Exception) {
						Timber.e(e, "Failed to wait for user setup and home visible.")
					}

					startActivity(FrontDoor(this@WaitForUserSetupCompleteService).launchIntent())
					notification.stop()
				}
			}
		}
	}

	override fun onDestroy() {
		stopForeground(true)
		super.onDestroy()
	}

	override fun onStartCommand(
		intent: Intent?,
		flags: Int,
		startId: Int
	): Int {
		super.onStartCommand(intent, flags, startId)

		// Instantiates the class named in meta-data through its no-argument constructor; any
		// failure surfaces as IllegalStateException.
		val notification = try {
			ComponentName(this, WaitForUserSetupCompleteService::class.java)
				.let { packageManager.getServiceInfo(it, GET_META_DATA) }
				.let {
					val metaKey = getString(R.string.sos_provisioning_waitforsetup_foregroundinfoprovider)
					val providerClassName = it.metaData?.getString(metaKey)
						?: error("Missing service meta data: $metaKey")
					val providerClass = Class.forName(providerClassName).asSubclass(ForegroundInfoProvider::class.java)
					providerClass.newInstance().provideForegroundInfo(this)
				}
		} catch (e: Exception) {
			throw IllegalStateException("Failed to resolve foreground info.", e)
		}

		startForeground(4, notification.notification)

		// If the process is killed, the system restarts the service and redelivers the last
		// intent.
		return START_REDELIVER_INTENT
	}
}
