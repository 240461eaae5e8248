/*
 * Builds a fixed 17-byte request: 0x67 and 0x20, then which, then fourteen zero bytes. It names
 * ModelInfoReport.factory to parse the reply. which is fixed at 6, so toString always returns
 * GetModelInfo(0x00000006), padded to eight hex digits.
 */
package io.torronix.vendor.benq.sicp.command

import io.torronix.vendor.benq.sicp.Command
import io.torronix.vendor.benq.sicp.report.ModelInfoReport
import io.torronix.vendor.benq.sicp.report.Report
import io.torronix.vendor.benq.sicp.util.Validation
import okio.ByteString
import okio.ByteString.Companion.toByteString

class GetModelInfo : Command(), Get<ModelInfoReport> {

    override val reportFactory: Report.Factory<ModelInfoReport>
        get() = ModelInfoReport.factory

    private val which = 6

    init {
        Validation.checkRange(which, 0, 6, "which")
    }

    override fun encode(): ByteString {
        return byteArrayOf(
                0x67,
                0x20,
                which.toByte(),
                0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        ).toByteString()
    }

    override fun toString(): String {
        return "GetModelInfo(0x${String.format("%08X", which)})"
    }

}
