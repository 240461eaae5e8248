/*
 * Exposes a device's admin password and its enable flag as eagerly shared state flows, and writes
 * changes back to the same settings keys. Each flow re-reads its key whenever its source emits:
 * once from the extra emitted Unit, then on each change notification. Update methods take the
 * flow's current value, apply the caller's transform and write only when the result differs.
 */
package io.torronix.vendor.philips.settings

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.getInt
import sos.extra.settings.putInt

class SettingsPhilipsAdminPasswordSettings(
	private val settings: Settings,
	scope: GlobalScope,
) : PhilipsAdminPasswordSettings {

	interface Factory {}

	/**
	 * A missing key reads as an empty string, which matches the initial value.
	 */
	override val adminPasswordFlow: StateFlow<String> = mergeWithDelayedStart({ emit(Unit) }, (settings as CompositeSettings).reader.observe("pd_admin_password"))
		.map { (settings as CompositeSettings).reader.getString("pd_admin_password") ?: "" }
		.stateIn(scope, SharingStarted.Eagerly, initialValue = "")
	/**
	 * Only a stored 1 counts as enabled, so 0, 2 or an absent key all give false.
	 */
	override val adminPasswordEnabledFlow: StateFlow<Boolean> = mergeWithDelayedStart({ emit(Unit) }, (settings as CompositeSettings).reader.observe("pd_admin_password_enable"))
		.map { settings.getInt("pd_admin_password_enable", 0) == 1 }
		.stateIn(scope, SharingStarted.Eagerly, initialValue = false)

	// Supported only when the device already stores a value for the enable flag.
	override suspend fun isEnabledSupported(): Boolean {
		return (settings as CompositeSettings).reader.getString("pd_admin_password_enable") != null
	}

	override suspend fun updateAdminPassword(transform: (String) -> String): String {
		// This is the StateFlow's cached value, so no new read of the store happens here.
		val current = adminPasswordFlow.first()
		val updated = transform(current)
		if (updated != current) {
			(settings as CompositeSettings).writer.putString("pd_admin_password", updated)
		}
		return updated
	}

	override suspend fun updateAdminPasswordEnabled(transform: (Boolean) -> Boolean): Boolean {
		val current = adminPasswordEnabledFlow.first()
		val updated = transform(current)
		if (updated != current) {
			// Written as 1 or 0 so that the flow above reads it back as the same Boolean.
			settings.putInt("pd_admin_password_enable", if (updated) 1 else 0)
		}
		return updated
	}
}
