/*
 * Sets the brightness of display 0 through DisplayOutputManager by mapping a relative level onto
 * the range -32..31. The manager can only write. Reading brightness throws, observation gives an
 * empty flow, and automatic mode is reported as unsupported. The nested Factory holds one lazily
 * created DisplayOutputManager.
 */
package sos.control.brightness.giada

import android.os.DisplayOutputManager

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

import sos.control.brightness.AbstractRelativeBrightnessManager
import sos.control.brightness.Brightness

public class Dn72BrightnessManager(
    private val outputManager: DisplayOutputManager,
) : AbstractRelativeBrightnessManager() {

    public override suspend fun isSupported(): Boolean = true

    /**
     * Brightness cannot be read, so collectors complete without receiving any value.
     */
    override fun observeBrightness(): Flow<Brightness> = emptyFlow()

    public override suspend fun getBrightness(): Brightness {
        throw UnsupportedOperationException()
    }

    override suspend fun supportsAutomatic(): Boolean = false

    override suspend fun onSetBrightness(brightness: Brightness.Relative): Boolean {
        // scaleToRange maps the relative level onto -32..31 from the companion object.
        val adjustedBrightness = brightness.scaleToRange(range)
        val isSuccess = outputManager.setBrightness(0, adjustedBrightness) == 0

        // A status other than 0 raises IllegalStateException, and the message names the value
        // sent.
        check(isSuccess) { "Failed to set brightness: $adjustedBrightness" }
        return true
    }

    private companion object {
        private val range = -32..31
    }

    public class Factory {
        private val outputManagerLazy: Lazy<DisplayOutputManager> =
            lazy(LazyThreadSafetyMode.NONE) { DisplayOutputManager() }

        public fun getDisplayOutputManager(): DisplayOutputManager = outputManagerLazy.value

        public object MetroFactory : dev.zacsweers.metro.internal.Factory<Factory> {
            override fun invoke(): Factory = Factory()
        }
    }
}
