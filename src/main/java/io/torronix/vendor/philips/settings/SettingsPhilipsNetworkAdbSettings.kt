/*
 * Exposes and updates the network ADB flag "pd_network_adb_enable", kept in one of three injected
 * settings stores that is chosen once, asynchronously. The shared state flow waits for that store,
 * then re-reads the key at start and after each change. Updates wait for the same store, read the
 * current value from that flow, and write only when the callback changes it. With no usable store,
 * both collecting the flow and updating throw UnsupportedOperationException.
 */
package io.torronix.vendor.philips.settings

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

import sos.device.Device
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.settings.Settings
import sos.extra.settings.getInt
import sos.extra.settings.set

import timber.log.Timber

class SettingsPhilipsNetworkAdbSettings(
	private val menuSettings: Settings,
	private val signageSettings: Settings,
	private val systemSettings: Settings,
	scope: GlobalScope
) : PhilipsNetworkAdbSettings {

	/**
	 * Chosen once; on this device model the system store is used without probing.
	 */
	private val theSettings: Deferred<Settings?> = scope.async {
		if (Device.isPhilips24Bdl4151t) {
			systemSettings
		} else {
			resolveSettings()
		}
	}

	val networkAdbEnabledState: Flow<Boolean> = flow {
		emit(theSettings.await())
	}
		.flatMapLatest { settings ->
			if (settings != null) {
				val keyChanges = settings.observe("pd_network_adb_enable")
				// Emit once at start so the current value is read before any change.
				val keyChangesWithStartEvent = mergeWithDelayedStart({ emit(Unit) }, keyChanges)
				keyChangesWithStartEvent
					.map { Result.success(isNetworkAdbEnabled(settings)) }
			} else {
				// Failure is passed on as a value so the eagerly shared flow keeps running;
				// getOrThrow below rethrows it in each collector.
				flowOf(Result.failure(UnsupportedOperationException()))
			}
		}
		.shareIn(scope, SharingStarted.Eagerly, replay = 1)
		.map { it.getOrThrow() }

	private suspend fun isNetworkAdbEnabled(settings: Settings): Boolean {
		// Only a stored 1 counts as enabled; 0, 2 or a missing key (default 0) give false.
		return settings.getInt("pd_network_adb_enable", defaultValue = 0) == 1
	}

	private suspend fun resolveSettings(): Settings? {
		return try {
			when {
				// The first store that has the key wins, and the menu store is checked before the
				// signage store.
				menuSettings.get<String?>("pd_network_adb_enable") != null ->
					menuSettings
				signageSettings.get<String?>("pd_network_adb_enable") != null ->
					signageSettings
				else ->
					null
			}
		} catch (e: Exception) {
			Timber.e(e, "Failed to get TPV ADB settings.")
			null
		}
	}

	override suspend fun updateNetworkAdbEnabled(update: (Boolean) -> Boolean): Boolean {
		val settings = theSettings.await() ?: throw UnsupportedOperationException()

		val isNetworkAdbEnabledCurrent = networkAdbEnabledState.first()

		val isNetworkAdbEnabledNew = update(isNetworkAdbEnabledCurrent)

		// With update = { true } on an already enabled flag, nothing is written and true is
		// returned.
		if (isNetworkAdbEnabledNew != isNetworkAdbEnabledCurrent) {
			settings["pd_network_adb_enable"] = if (isNetworkAdbEnabledNew) 1 else 0
		}

		return isNetworkAdbEnabledNew
	}

	interface Factory
}
