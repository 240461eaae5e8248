/*
 * A query command with no arguments and a one-byte payload from toByteString. getReportFactory
 * returns InputSourceReport.factory, matching the Get<InputSourceReport> type, so a reply can be
 * parsed as that report.
 */
package io.torronix.vendor.philips.sicp.command;

import io.torronix.vendor.philips.sicp.Command;
import io.torronix.vendor.philips.sicp.report.InputSourceReport;
import io.torronix.vendor.philips.sicp.report.Report;

import okio.ByteString;

public final class GetInputSource extends Command implements Get<InputSourceReport> {

   public static final GetInputSource instance = new GetInputSource();

   /**
    * The constructor is private, so the static instance is the only object and callers share it.
    */
   private GetInputSource()  { }

   @Override
   public final Report.Factory getReportFactory() {
      return InputSourceReport.factory;
   }

   @Override
   public final ByteString toByteString() {
      // The payload is exactly one byte. The negative literal is how Java writes this byte value
      // in its signed byte type.
      return ByteString.Companion.of(new byte[]{-83});
   }

   @Override
   public final String toString() {
      return "GetInputSource";
   }
}
