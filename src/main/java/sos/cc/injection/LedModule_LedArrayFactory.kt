/*
 * Selects the LED array by device. Philips devices get the Philips implementation, brand exactly
 * "PRODVX" gets the fallback provider's instance, and every other device gets a new FakeLedArray.
 * Philips wins if both match.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.Factory
import dagger.internal.Provider
import sos.control.led.FakeLedArray
import sos.control.led.LedArray
import sos.control.led.philips.PhilipsLedArray_Factory
import sos.device.Device

class LedModule_LedArrayFactory(
    val philipsFactory: PhilipsLedArray_Factory,
    val fallbackProvider: Provider<*>
) : Factory<LedArray> {

    override fun get(): LedArray =
        when {
            Device.isPhilips -> philipsFactory.get() as LedArray
            Build.BRAND == "PRODVX" -> fallbackProvider.get() as LedArray
            else -> FakeLedArray()
        }
}
