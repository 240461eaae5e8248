package sos.id.serial.philips

import dev.zacsweers.metro.Inject
import io.torronix.vendor.tpv.scalar.ScalarManager
import sos.id.serial.InvalidSerialNumberException
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers

@Inject
class TpvSerialNumbers (
    val scalarManager: ScalarManager,
) : SerialNumbers {

    override suspend fun await(): SerialNumber {
        // The scalar has to be connected before its serial number can be read.
        scalarManager.waitForConnection(5_000)
        return SerialNumber(scalarManager.getSerialNumber() ?: throw InvalidSerialNumberException())
    }

    /**
     * Always reports available; a missing serial only surfaces when await throws after preparing
     * the scalar.
     */
    override suspend fun canRead(): Boolean = true
}
