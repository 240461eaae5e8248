package sos.control.kiosk

import kotlinx.coroutines.flow.Flow

/**
 * "Enabled" means the stored mode is locked, which more than one mode satisfies.
 */
interface KioskManager {
	suspend fun setKioskModeEnabled(enabled: Boolean)

	suspend fun isKioskModeEnabled(): Boolean

	fun kioskModeEnabledFlow(): Flow<Boolean>

	fun dataFlow(): Flow<KioskMode>

	/** [dataFlow] under the name the display power wrapper uses. */
	fun kioskMode(): Flow<KioskMode> = dataFlow()

	suspend fun currentKioskMode(): KioskMode

	suspend fun setKioskMode(mode: KioskMode)
}
