package sos.id.serial.sharp

import dev.zacsweers.metro.Inject
import io.torronix.cc.vendor.sharp.middleware.Reply
import io.torronix.cc.vendor.sharp.middleware.SharpMiddlewareManager
import io.torronix.cc.vendor.sharp.middleware.command.GetSerialNumber
import io.torronix.cc.vendor.sharp.middleware.report.SerialNumberReport
import sos.id.serial.InvalidSerialNumberException
import sos.id.serial.SerialNumbers
import unnamed.CodecUtils

@Inject
class SharpSicpSerialNumbers (
    val middlewareManager: SharpMiddlewareManager,
) : SerialNumbers {

    override suspend fun await(): String {
        val command: GetSerialNumber = GetSerialNumber
        val reply: Reply = middlewareManager.send(message = command)
        // The cast throws ClassCastException if the parsed report is another type; it is not
        // mapped to InvalidSerialNumberException.
        val report: SerialNumberReport = CodecUtils.parseSharpReport(command, reply) as SerialNumberReport
        val serialNumber: String = report.serialNumber

        // This placeholder value is reported by devices without a real serial number.
        return when (serialNumber) {
            "8A012345K" -> throw InvalidSerialNumberException(serialNumber)
            else        -> serialNumber
        }
    }

    /**
     * Always reports available; the placeholder serial and parse failures only show up when await
     * runs.
     */
    override suspend fun isAvailable(): Boolean = true
}
