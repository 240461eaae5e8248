/*
 * Reads the serial number over Sharp SICP: it sends the shared GetSerialNumber command, decodes
 * the reply into a SerialNumberReport and wraps its text as a SerialNumber, rejecting one fixed
 * value.
 */
package sos.id.serial.sharp

import dev.zacsweers.metro.Inject
import io.torronix.vendor.sharp.sicp.Reply
import io.torronix.vendor.sharp.sicp.SharpSicp
import io.torronix.vendor.sharp.sicp.command.GetSerialNumber
import io.torronix.vendor.sharp.sicp.report.SerialNumberReport
import sos.id.serial.InvalidSerialNumberException
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers
import unnamed.CodecUtils

@Inject
class SharpSicpSerialNumbers (
    val middlewareManager: SharpSicp,
) : SerialNumbers {

    override suspend fun await(): SerialNumber {
        val command: GetSerialNumber = GetSerialNumber.instance
        val reply: Reply = middlewareManager.execute(command)
        // The cast expects the parser to return a SerialNumberReport for this command; any other
        // result throws ClassCastException.
        val report: SerialNumberReport = CodecUtils.parseSharpReport(command, reply) as SerialNumberReport
        val serialNumber: String = report.serialNumber

        // This placeholder value is reported by devices without a real serial number.
        return when (serialNumber) {
            "8A012345K" -> throw InvalidSerialNumberException(serialNumber)
            else        -> SerialNumber(serialNumber)
        }
    }

    /**
     * Reports readable without any check, so failures show up only when await runs.
     */
    override suspend fun canRead(): Boolean = true
}
