package sos.control.brightness

import kotlinx.coroutines.flow.Flow

/**
 * In the shown implementation, notifyChanged only triggers a re-read rather than pushing its
 * value.
 */
interface BrightnessManager {
    suspend fun getBrightness(): Brightness
    suspend fun reset()

    /**
     * Call this to inform the manager that brightness changed.
     */
    suspend fun notifyChanged(brightness: Brightness)

    /**
     * The current brightness flow.
     */
    fun brightnessFlow(): Flow<Brightness>



}
