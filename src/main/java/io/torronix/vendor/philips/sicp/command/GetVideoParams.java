/*
 * A query command with no arguments, exposed only as the shared instance, whose toByteString
 * returns one byte. getReportFactory returns VideoParamsReport.factory, matching
 * Get<VideoParamsReport>, so a reply is read as that report.
 */
package io.torronix.vendor.philips.sicp.command;

import io.torronix.vendor.philips.sicp.Command;
import io.torronix.vendor.philips.sicp.report.Report;
import io.torronix.vendor.philips.sicp.report.VideoParamsReport;

import okio.ByteString;

public final class GetVideoParams extends Command implements Get<VideoParamsReport> {

   public static final GetVideoParams instance = new GetVideoParams();

   /**
    * Private, so callers must use GetVideoParams.instance rather than creating new objects.
    */
   private GetVideoParams() {
      super();
   }

   @Override
   public final Report.Factory getReportFactory() {
      return VideoParamsReport.factory;
   }

   @Override
   public final ByteString toByteString() {
      // One byte only; the values SetVideoParams writes come after its own command byte, not this
      // one.
      return ByteString.Companion.of(new byte[]{51});
   }

   @Override
   public final String toString() {
      return "GetVideoParams";
   }
}
