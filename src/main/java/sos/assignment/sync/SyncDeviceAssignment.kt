/*
 * Once started in a scope, it checks the permission, then watches the developer option and the
 * assigned device name together. It writes each new allowed name to global settings. Turning the
 * option off maps to null, which writes nothing and leaves the last name in place. A failed write
 * is only logged, and collection goes on.
 */
package sos.assignment.sync

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Log
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import sos.assignment.ReadOnlyDeviceAssignment
import sos.dev.options.manager.DeveloperOptionsManager
import sos.dev.options.os.AllowSyncDeviceName
import sos.dev.options.os.OsDeveloperOptionsKt
import timber.log.Timber

/**
 * Sets the device name assigned on the platform as the device's own name (Settings.Global
 * "device_name"), where this app may write global settings and the developer option allows it.
 */
class SyncDeviceAssignment(
	private val context: Context,
	private val assignment: ReadOnlyDeviceAssignment,
	private val developerOptionsManager: DeveloperOptionsManager,
) {
	private val logger = Timber.tagged("SyncDeviceAssignment")

	/** One value: whether this app holds WRITE_SECURE_SETTINGS, which writing the name needs. */
	val supportedFlow: Lazy<Flow<Boolean>> = lazy {
		flow {
			// The check runs each time the flow is collected; the lazy only delays creating the
			// flow.
			emit(context.checkSelfPermission(Manifest.permission.WRITE_SECURE_SETTINGS) == PackageManager.PERMISSION_GRANTED)
		}
	}

	fun start(scope: CoroutineScope) = scope.launch {
		if (!supportedFlow.value.first()) {
			logger.i { "Device name sync isn't supported." }
			// Returns without collecting, so the job completes at once.
			return@launch
		}
		// Counts only syncs that passed the permission check.
		counter.incrementAndGet()
		val allowed = developerOptionsManager.developerOptions
			.map { it.get(OsDeveloperOptionsKt.allowSyncDeviceName) == AllowSyncDeviceName.YES }
		val names = assignment.data.map { it.displayName.deviceName }
		// combine emits once both sources have a value, then on every change of either. With the
		// option YES and name A it writes A. Switching to NO emits null and writes nothing.
		// Switching back emits A again, which distinctUntilChanged lets through, so A is
		// rewritten.
		combine(allowed, names) { isAllowed, name -> if (isAllowed) name else null }
			.distinctUntilChanged()
			.collect { name ->
				if (name != null) {
					try {
						// The permission can be lost after the check, so the write may still
						// throw.
						Settings.Global.putString(context.contentResolver, DEVICE_NAME, name)
						logger.d { "Device name set to $name." }
					} catch (e: SecurityException) {
						// Logged as a warning with the exception; the next name is still tried.
						if (logger.isLoggable(Log.WARN, null)) {
							logger.rawLog(Log.WARN, null, e, "Couldn't set the device name.")
						}
					}
				}
			}
	}

	companion object {
		private const val DEVICE_NAME = "device_name"

		/** How many syncs this process has started. */
		@JvmField
		val counter = AtomicInteger()
	}
}
