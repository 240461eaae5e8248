/*
 * Picks one manager the first time it is needed and forwards both calls to it. The pick is the
 * first manager in list order whose canSetLauncher returns true.
 */
package io.torronix.vendor.tpv.customapp

import android.content.ComponentName
import android.util.Log
import java.util.concurrent.CancellationException
import javax.inject.Provider
import sos.extra.lazy.suspend.suspendingLazy
import timber.log.Timber

class PickingCustomAppManager(
	private val managers: List<Provider<out CustomAppManager>>,
) : CustomAppManager {

	// The first manager that can set the launcher on this device.
	private val delegate = suspendingLazy {
		// The sequence is lazy, so managers after the chosen one are never built; if none
		// qualifies, first throws NoSuchElementException.
		managers.asSequence()
			.map { it.get() }
			.first { it.canSetLauncher() }
			.also {
				if (Timber.isLoggable(Log.DEBUG, null)) {
					Timber.log(Log.DEBUG, null, null, "\uD83D\uDC49 Picked $it.")
				}
			}
	}

	/**
	 * Any failure, including no manager qualifying, becomes false, but cancellation is rethrown so
	 * it still propagates.
	 */
	override suspend fun canSetLauncher(): Boolean
		= runCatching { delegate.await().canSetLauncher() }
		.getOrElse { e -> if (e is CancellationException) throw e else false }

	/**
	 * Nothing is caught here, so a failed pick or a failed write reaches the caller.
	 */
	override suspend fun setLauncher(name: ComponentName) = delegate.await().let {
		it.setLauncher(name)
		if (Timber.isLoggable(Log.DEBUG, null)) {
			Timber.log(Log.DEBUG, null, null, "$it set Custom App to $name.")
		}
	}
}
