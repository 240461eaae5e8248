/*
 * Reads and writes a TCL TV's backlight through the vendor TvBacklightManagerImpl, which is
 * created lazily on first use and then shared by both calls. Reading reports Automatic whenever
 * the light sensor is on, and otherwise the backlight level out of 100. Writing either switches
 * the sensor on, or switches it off and then stores the level for all picture modes, saving each
 * change.
 */
package sos.control.brightness.tcl

import com.tcl.tv.pq.EnApplyType
import com.tcl.tv.pq.EnTclActType
import com.tcl.tv.pq.tvsdk.TvBacklightManagerImpl

import dev.zacsweers.metro.Inject

import sos.control.brightness.AbstractAnyBrightnessManager
import sos.control.brightness.Brightness
import sos.control.brightness.fromIntRatio

@Inject
class TclBrightnessManager : AbstractAnyBrightnessManager() {
    /**
     * Lazy, so the vendor object is built only when brightness is first read or written;
     * isSupported never touches it.
     */
    private val backlightManager = lazy { TvBacklightManagerImpl() }

    override suspend fun isSupported() = true

    override suspend fun getBrightness(): Brightness {
        @Suppress("PrivateApi")
        return if (
            backlightManager.value.getLightSensorOnoff() == 0
        ) {
            fromIntRatio(backlightManager.value.backlight, 100)
        } else {
            Brightness.Automatic.INSTANCE
        }
    }

    override suspend fun setBrightness(brightness: Brightness): Boolean {
        return when (brightness) {
            is Brightness.Automatic -> {
                backlightManager.value.setLightSensorOnoff(1, EnTclActType.EN_TCL_ACT_EXEC_SAVE)
            }
            is Brightness.Relative -> {
                val brightnessPercent = brightness.scale(100)
                // The Boolean returned is setBacklight's result, so a failed sensor-off call is
                // not reflected in it.
                backlightManager.value.run {
                    // Manual backlight only applies with the light sensor switched off.
                    setLightSensorOnoff(0, EnTclActType.EN_TCL_ACT_EXEC_SAVE)
                    setBacklight(
                        EnApplyType.EN_APPLY_ALL_PICMODE,
                        brightnessPercent,
                        EnTclActType.EN_TCL_ACT_EXEC_SAVE
                    )
                }
            }
        }
    }

    private companion object {
        const val INITIAL_VALUE = 0
    }
}
