/*
 * Defines the single query for the display's backlight level and pairs it with the parser for the
 * matching reply.
 */
package io.torronix.vendor.panasonic.sicp.command;

import io.torronix.vendor.panasonic.sicp.Command;
import io.torronix.vendor.panasonic.sicp.report.BacklightReport;
import io.torronix.vendor.panasonic.sicp.report.Report;

import okio.ByteString;

public final class GetBacklight extends Command implements Get<BacklightReport> {
    /**
     * Holds no state, so this one shared instance serves every caller; the constructor is private.
     */
    public static final GetBacklight instance = new GetBacklight();

    private GetBacklight() {}

    @Override
    public Report.Factory<BacklightReport> getReportFactory() {
        return BacklightReport.factory;
    }

    @Override
    public ByteString toCommandBytes() {
        return ByteString.encodeUtf8("QPC:BLT");
    }

    @Override
    public String toString() {
        return "GetBacklight";
    }
}
