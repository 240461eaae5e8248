/*
 * Sets the display power-save mode via a vendor menu object: the mode maps one-to-one to a vendor
 * constant, whose value goes to a reflected static method on a background dispatcher.
 */
package sos.control.power.display.philips.powersave

import android.content.Context
import dev.zacsweers.metro.Inject
import io.torronix.vendor.philips.sugarcane.menu.MenuAdvancedOptionFun
import io.torronix.vendor.philips.sugarcane.menu.PowerSave
import kotlinx.coroutines.withContext
import java.lang.reflect.InvocationTargetException
import kotlin.LazyThreadSafetyMode

@Inject
class MenuPowerSaveManager(
    private val context: Context,
) : PowerSaveManager {
    /**
     * Created on first use; NONE adds no locking, so concurrent first uses could each create one.
     */
    private val advancedOption: MenuAdvancedOptionFun by lazy(LazyThreadSafetyMode.NONE) {
        MenuAdvancedOptionFun(context)
    }

    override suspend fun setPowerSaveMode(mode: PowerSaveMode) {
        // Exhaustive when: a new PowerSaveMode constant fails compilation until it is mapped here.
        val powerSave = when (mode) {
            PowerSaveMode.MODE1 -> PowerSave.MODE1
            PowerSaveMode.MODE2 -> PowerSave.MODE2
            PowerSaveMode.MODE3 -> PowerSave.MODE3
            PowerSaveMode.MODE4 -> PowerSave.MODE4
        }

        withContext(BackgroundThread.dispatcher) {
            // The menu option is a static method looked up by reflection; surface its own exception.
            try {
                advancedOption.setPowerSaveMethod.invoke(null, powerSave.value)
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
    }
}
