/*
 * Reads and sets the brightness of display 0 through RkDisplayOutputManager on a 0..100 scale. A
 * reading is turned into a relative brightness over that range. A write scales a relative level
 * back into the range, and a non-zero status from the write raises an error. The nested Factory
 * creates the output manager once, when it is first requested.
 */
package sos.control.brightness.giada

import android.os.RkDisplayOutputManager

import kotlin.Lazy

import sos.control.brightness.AbstractRelativeBrightnessManager
import sos.control.brightness.Brightness
import sos.control.brightness.fromIntRange

public class Dn75BrightnessManager(
    private val outputManager: RkDisplayOutputManager,
) : AbstractRelativeBrightnessManager() {

    public override suspend fun isSupported(): Boolean = true

    public override suspend fun getBrightness(): Brightness {
        val reportedBrightness = outputManager.getBrightness(0)
        // The reading is placed against the same range that writes use, so reads and writes share
        // one scale.
        return fromIntRange(reportedBrightness, range)
    }

    override suspend fun onSetBrightness(brightness: Brightness.Relative): Boolean {
        val adjustedBrightness = brightness.scaleToRange(range)
        val isSuccess = outputManager.setBrightness(0, adjustedBrightness) == 0

        // A status other than 0 throws IllegalStateException, so true is returned only after a
        // successful write.
        check(isSuccess) { "Failed to set brightness: $adjustedBrightness" }
        return true
    }

    private companion object {
        private val range = 0..100
    }

    public class Factory {
        /**
         * The default lazy is synchronized, so concurrent first calls still create a single
         * instance.
         */
        private val outputManagerLazy: Lazy<RkDisplayOutputManager> = lazy { RkDisplayOutputManager() }

        public fun getRkDisplayOutputManager(): RkDisplayOutputManager = outputManagerLazy.value

        public object MetroFactory : dev.zacsweers.metro.internal.Factory<Factory> {
            override fun invoke(): Factory = Factory()
        }
    }
}
