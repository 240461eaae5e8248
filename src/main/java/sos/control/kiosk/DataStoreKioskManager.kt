/*
 * Keeps the kiosk mode in a DataStore: reads take the store's current value or its flow, and
 * writes replace the whole stored value.
 */
package sos.control.kiosk

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DataStoreKioskManager(val store: DataStore<KioskMode>) : KioskManager {
	override suspend fun setKioskModeEnabled(enabled: Boolean) {
		return KioskManagerHelpers.setKioskModeEnabled(this, enabled)
	}

	override suspend fun isKioskModeEnabled(): Boolean {
		return KioskManagerHelpers.isKioskModeEnabled(this)
	}

	override fun kioskModeEnabledFlow() = store.data.map { it.locked }

	override fun dataFlow() = store.data

	override suspend fun currentKioskMode(): KioskMode = store.data.first()

	override suspend fun setKioskMode(mode: KioskMode) {
		// The previous value is ignored, so the store ends up holding exactly mode.
		store.updateData { mode }
	}
}
