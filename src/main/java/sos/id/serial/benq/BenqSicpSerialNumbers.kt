/*
 * Reads the serial number over SICP by sending GetModelInfo, failing on no reply or an
 * unsuccessful response, then takes the serial from the parsed model-info report's text.
 */
package sos.id.serial.benq

import io.torronix.vendor.benq.sicp.BenqSicp
import io.torronix.vendor.benq.sicp.command.GetModelInfo
import io.torronix.vendor.benq.sicp.report.ModelInfoReport
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers

class BenqSicpSerialNumbers(
    private val sicp: BenqSicp,
) : SerialNumbers {
    override suspend fun await(): SerialNumber {
        val response = sicp.execute(GetModelInfo()) ?: error("No reply to get serial number")
        response.checkSuccess("get serial number")
        return SerialNumber(ModelInfoReport.factory.create(response).text)
    }

    /**
     * Always reports readable; failures surface only from await.
     */
    override suspend fun canRead(): Boolean = true
}
