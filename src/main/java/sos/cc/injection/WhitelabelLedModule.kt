/*
 * Picks the LED array implementation for the device from four providers by brand and model, and
 * constructs only the chosen one through get().
 */
package sos.cc.injection

import android.os.Build
import dagger.Module
import dagger.Provides
import sos.control.led.LedArray
import sos.control.led.philips.PhilipsLedArray
import sos.device.Device
import unnamed.JavaxFunction0Provider

/**
 * LED control module
 */
@Module
abstract class WhitelabelLedModule {

    companion object {
        @Provides
        fun provideLedArray(
            ledArray: JavaxFunction0Provider<LedArray>,
            ledArrayPhilipsModel: JavaxFunction0Provider<LedArray>,
            ledArrayPhilips: JavaxFunction0Provider<PhilipsLedArray>,
            ledArrayProdvx: JavaxFunction0Provider<LedArray>,
        ): LedArray {
            return when {
                // The exact 10BDL3351T model match must come before the general Philips check.
                // Otherwise that model would receive ledArrayPhilips.
                Device.isPhilipsBrand && Build.MODEL == "10BDL3351T" -> ledArrayPhilipsModel
                Device.isPhilipsBrand -> ledArrayPhilips
                // This is a case-sensitive substring match, so any brand string that contains
                // PRODVX qualifies.
                Build.BRAND.contains("PRODVX") -> ledArrayProdvx
                else -> ledArray
            }.get()
        }
    }
}
