package sos.control.brightness

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * A [BrightnessManager] for devices that take any [Brightness], automatic included: [setBrightness]
 * passes it to [onSetBrightness]; the flow re-reads [getBrightness] on collection and after each set.
 */
abstract class AbstractAnyBrightnessManager : BrightnessManager {

    private val revision = MutableStateFlow(0)

    abstract suspend fun isSupported(): Boolean

    /** Writes [brightness]; false when the device did not take it. */
    protected abstract suspend fun onSetBrightness(brightness: Brightness): Boolean

    final override fun brightnessFlow(): Flow<Brightness> =
        revision.map { getBrightness() }.distinctUntilChanged()

    override suspend fun canSetBrightness(): Boolean = isSupported()

    override suspend fun setBrightness(brightness: Brightness) {
        onSetBrightness(brightness)
        revision.update { it + 1 }
    }
}
