/*
 * Defines the single query for the audio volume and pairs it with the factory that parses the
 * reply into a VolumeReport.
 */
package io.torronix.vendor.panasonic.sicp.command;

import io.torronix.vendor.panasonic.sicp.Command;
import io.torronix.vendor.panasonic.sicp.report.Report;
import io.torronix.vendor.panasonic.sicp.report.VolumeReport;

import okio.ByteString;

public final class GetVolume extends Command implements Get<VolumeReport> {
    public static final GetVolume instance = new GetVolume();

    private GetVolume() {}

    @Override
    public Report.Factory<VolumeReport> getReportFactory() {
        return VolumeReport.factory;
    }

    @Override
    public ByteString toCommandBytes() {
        // Unlike the backlight query, this code has no colon-separated subcode.
        return ByteString.encodeUtf8("QAV");
    }

    @Override
    public String toString() {
        return "GetVolume";
    }
}
