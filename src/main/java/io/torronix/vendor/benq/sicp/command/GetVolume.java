/*
 * Query command for the speaker volume. encode builds the request from codes 0x67 and 0x66 with
 * data 0x00. getReportFactory gives VolumeReport.FACTORY to read the reply.
 */
package io.torronix.vendor.benq.sicp.command;

import io.torronix.vendor.benq.sicp.Command;
import io.torronix.vendor.benq.sicp._CommandCodes;
import io.torronix.vendor.benq.sicp.report.Report;
import io.torronix.vendor.benq.sicp.report.VolumeReport;

import okio.ByteString;

public final class GetVolume extends Command implements Get<VolumeReport> {

    /**
     * Stateless, so a single instance behind a private constructor is shared.
     */
    public static final GetVolume INSTANCE = new GetVolume();

    private GetVolume() {
    }

    @Override
    public ByteString encode() {
        // 0x66 is the code VolumeReport.Factory checks when parsing the reply.
        return _CommandCodes.encodeCommand(ByteString.Companion, (byte)0x67, (byte)0x66, 0x00);
    }

    @Override
    public Report.Factory<VolumeReport> getReportFactory() {
        return VolumeReport.FACTORY;
    }

    @Override
    public String toString() {
        return "GetVolume";
    }

}
