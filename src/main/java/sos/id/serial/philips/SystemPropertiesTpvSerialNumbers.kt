/*
 * Supplies a serial number read from the persist.tpv.androidid system property, throwing
 * InvalidSerialNumberException when the value is empty.
 */
package sos.id.serial.philips

import dev.zacsweers.metro.Inject
import sos.extra.sysprops.SystemProperties
import sos.id.serial.InvalidSerialNumberException
import sos.id.serial.SerialNumbers

@Inject
class SystemPropertiesTpvSerialNumbers (
    val systemProperties: SystemProperties,
) : SerialNumbers {

    override suspend fun await(): String =
        systemProperties.get(property = "persist.tpv.androidid").takeIf { it.isNotEmpty() }
            ?: throw InvalidSerialNumberException(serialNumber = null)

    /**
     * Checks only that the property exists; an empty value is rejected later by await.
     */
    override suspend fun isAvailable(): Boolean = systemProperties.contains(property = "persist.tpv.androidid")
}
