/*
 * Query command for the power state. encode builds the request from codes 0x67 and 0x6c with data
 * 0x00. getReportFactory supplies PowerReport.FACTORY, which parses the matching reply.
 */
package io.torronix.vendor.benq.sicp.command;

import io.torronix.vendor.benq.sicp.Command;
import io.torronix.vendor.benq.sicp._CommandCodes;
import io.torronix.vendor.benq.sicp.report.PowerReport;
import io.torronix.vendor.benq.sicp.report.Report;

import okio.ByteString;

public final class GetPower extends Command implements Get<PowerReport> {

    /**
     * Stateless, so a single instance behind a private constructor serves every caller.
     */
    public static final GetPower INSTANCE = new GetPower();

    private GetPower() {
    }

    @Override
    public ByteString encode() {
        // 0x6c matches the code PowerReport.Factory expects in its reply.
        return _CommandCodes.encodeCommand(ByteString.Companion, (byte)0x67, (byte)0x6c, 0x00);
    }

    @Override
    public Report.Factory<PowerReport> getReportFactory() {
        return PowerReport.FACTORY;
    }

    @Override
    public String toString() {
        return "GetPower";
    }

}
