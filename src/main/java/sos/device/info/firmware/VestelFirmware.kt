/*
 * Reads the firmware version from the ro.vestel.sw.version system property, falling back to
 * Build.VERSION.INCREMENTAL when blank.
 */
package sos.device.info.firmware

import android.os.Build
import sos.extra.sysprops.SystemProperties

class VestelFirmware(
    private val sysprops: SystemProperties
) : Firmware {
    override suspend fun get(): String {
        return sysprops.get("ro.vestel.sw.version")
            .takeUnless { it.isBlank() } ?: Build.VERSION.INCREMENTAL
    }
}
