/*
 * Query command that asks for the brightness level. encode builds its request from codes 0x67 and
 * 0x62 with a 0x00 data argument. getReportFactory hands back the parser that turns the reply into
 * a BrightnessReport.
 */
package io.torronix.vendor.benq.sicp.command;

import io.torronix.vendor.benq.sicp.Command;
import io.torronix.vendor.benq.sicp._CommandCodes;
import io.torronix.vendor.benq.sicp.report.BrightnessReport;
import io.torronix.vendor.benq.sicp.report.Report;

import okio.ByteString;

public final class GetBrightness extends Command implements Get<BrightnessReport> {

    /**
     * One shared instance suffices because the command holds no state; the private constructor
     * keeps it the only one.
     */
    public static final GetBrightness INSTANCE = new GetBrightness();

    private GetBrightness() {
    }

    @Override
    public ByteString encode() {
        // The 0x62 code is the same one BrightnessReport.Factory checks in the reply.
        return _CommandCodes.encodeCommand(ByteString.Companion, (byte)0x67, (byte)0x62, 0x00);
    }

    @Override
    public Report.Factory<BrightnessReport> getReportFactory() {
        return BrightnessReport.FACTORY;
    }

    @Override
    public String toString() {
        return "GetBrightness";
    }

}
