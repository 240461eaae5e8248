/*
 * Abstracts setting a display power-save mode; Unsupported rejects every request with
 * UnsupportedOperationException.
 */
package sos.control.power.display.philips.powersave

interface PowerSaveManager {
    suspend fun setPowerSaveMode(mode: PowerSaveMode)

    object Unsupported : PowerSaveManager {
        override suspend fun setPowerSaveMode(mode: PowerSaveMode) {
            throw UnsupportedOperationException()
        }
    }
}
