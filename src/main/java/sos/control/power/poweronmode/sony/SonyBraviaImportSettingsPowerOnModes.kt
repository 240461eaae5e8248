/*
 * Sets the power-on mode by passing a JSON document that holds only the ac-power-on setting to the
 * Bravia settings importer. Whether the mode can be set is left to the importer's own support
 * check.
 */
package sos.control.power.poweronmode.sony

import dev.zacsweers.metro.Inject

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

import sos.control.power.poweronmode.PowerOnMode
import sos.control.power.poweronmode.PowerOnModes
import sos.vendor.sony.bravia.importexport.SonyBraviaImport

@Inject
internal class SonyBraviaImportSettingsPowerOnModes(
    private val importer: SonyBraviaImport,
) : PowerOnModes {

    override suspend fun setPowerOnMode(mode: PowerOnMode) {
        importer.importSettings(
            buildJsonObject {
                // Produces {"settings":{"ac-power-on":{"value":"AlwaysOn"}}} for ALWAYS_ON.
                putJsonObject("settings") {
                    putJsonObject("ac-power-on") {
                        // The mode is sent as a plain string: last state becomes Standard, and
                        // always-off becomes AlwaysStandby.
                        put("value", when (mode) {
                            PowerOnMode.LAST_STATE -> "Standard"
                            PowerOnMode.ALWAYS_ON -> "AlwaysOn"
                            PowerOnMode.ALWAYS_OFF -> "AlwaysStandby"
                        })
                    }
                }
            }
        )
    }

    /**
     * Makes no check of its own, so support follows the importer alone.
     */
    override suspend fun canSetPowerOnMode(): Boolean = importer.isSupported()
}
