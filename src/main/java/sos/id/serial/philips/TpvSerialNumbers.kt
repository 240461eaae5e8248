package sos.id.serial.philips

import dev.zacsweers.metro.Inject
import io.torronix.cc.vendor.tpv.scalar.ScalarManager
import sos.id.serial.InvalidSerialNumberException
import sos.id.serial.SerialNumbers

@Inject
class TpvSerialNumbers (
    val scalarManager: ScalarManager,
) : SerialNumbers {

    override suspend fun await(): String {
        // The scalar has to be prepared before its serial number can be read.
        scalarManager.prepare()
        return scalarManager.getSerialNumber() ?: throw InvalidSerialNumberException(serialNumber = null)
    }

    /**
     * Always reports available; a missing serial only surfaces when await throws after preparing
     * the scalar.
     */
    override suspend fun isAvailable(): Boolean = true
}
