package sos.control.brightness

import kotlinx.coroutines.flow.Flow

/**
 * In [AbstractBrightnessManager], setBrightness only triggers a re-read; its subclasses write the
 * value first.
 */
interface BrightnessManager {
    suspend fun getBrightness(): Brightness
    suspend fun canSetBrightness(): Boolean

    /**
     * Sets the brightness.
     */
    suspend fun setBrightness(brightness: Brightness)

    /**
     * The current brightness flow.
     */
    fun brightnessFlow(): Flow<Brightness>



}
