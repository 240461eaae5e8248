/*
 * Query command for the power-save mode. encode builds the request from codes 0x67 and 0xd9 with
 * data 0x00. getReportFactory names PowerSaveReport.FACTORY to parse the answer.
 */
package io.torronix.vendor.benq.sicp.command;

import io.torronix.vendor.benq.sicp.Command;
import io.torronix.vendor.benq.sicp._CommandCodes;
import io.torronix.vendor.benq.sicp.report.PowerSaveReport;
import io.torronix.vendor.benq.sicp.report.Report;

import okio.ByteString;

public final class GetPowerSave extends Command implements Get<PowerSaveReport> {

    /**
     * Stateless, so one instance behind a private constructor is shared by all callers.
     */
    public static final GetPowerSave INSTANCE = new GetPowerSave();

    private GetPowerSave() {
    }

    @Override
    public ByteString encode() {
        // 0xd9 is also the code PowerSaveReport.Factory validates in the reply, tying this request
        // to that parser.
        return _CommandCodes.encodeCommand(ByteString.Companion, (byte)0x67, (byte)0xd9, 0x00);
    }

    @Override
    public Report.Factory<PowerSaveReport> getReportFactory() {
        return PowerSaveReport.FACTORY;
    }

    @Override
    public String toString() {
        return "GetPowerSave";
    }

}
