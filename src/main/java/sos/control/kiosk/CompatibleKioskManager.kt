/*
 * Delegates kiosk state to a DataStoreKioskManager, but when enabling or disabling kiosk mode it
 * asks modeSource which mode to store.
 */
package sos.control.kiosk

class CompatibleKioskManager(
	val dataStoreManager: DataStoreKioskManager,
	val modeSource: suspend (Boolean) -> KioskMode,
) : KioskManager {
	override suspend fun setKioskModeEnabled(enabled: Boolean) {
		val mode = modeSource(enabled)

		// A mode whose locked flag disagrees with the request, such as HOTEL when enabled is
		// false, throws IllegalStateException before anything is written.
		if (mode.locked != enabled) {
			error("$mode.isLocked != $enabled")
		}

		dataStoreManager.setKioskMode(mode)
	}

	override suspend fun isKioskModeEnabled(): Boolean {
		return KioskManagerHelpers.isKioskModeEnabled(dataStoreManager)
	}

	override fun kioskModeEnabledFlow() = dataStoreManager.kioskModeEnabledFlow()

	override fun dataFlow() = dataStoreManager.store.data

	override suspend fun currentKioskMode() = dataStoreManager.currentKioskMode()

	override suspend fun setKioskMode(mode: KioskMode) = dataStoreManager.setKioskMode(mode)
}
