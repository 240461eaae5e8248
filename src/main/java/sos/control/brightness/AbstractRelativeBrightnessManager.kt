package sos.control.brightness

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * A [BrightnessManager] for devices that take a relative level only: [setBrightness] passes a
 * [Brightness.Relative] to [onSetBrightness] and refuses automatic brightness; the flow re-reads
 * [getBrightness] on collection and after each set.
 */
abstract class AbstractRelativeBrightnessManager : BrightnessManager {

    private val revision = MutableStateFlow(0)

    abstract suspend fun isSupported(): Boolean

    protected abstract suspend fun onSetBrightness(brightness: Brightness.Relative): Boolean

    open suspend fun supportsAutomatic(): Boolean = false

    open fun observeBrightness(): Flow<Brightness> =
        revision.map { getBrightness() }.distinctUntilChanged()

    final override fun brightnessFlow(): Flow<Brightness> = observeBrightness()

    override suspend fun canSetBrightness(): Boolean = isSupported()

    override suspend fun setBrightness(brightness: Brightness) {
        when (brightness) {
            is Brightness.Relative -> onSetBrightness(brightness)
            is Brightness.Automatic -> throw UnsupportedOperationException("Automatic brightness is not supported.")
        }
        revision.update { it + 1 }
    }
}
