/*
 * A query command with a one-byte payload and no arguments, used through the shared instance. Its
 * report factory, VolumeReport.factory, matches the Get<VolumeReport> type, so the reply is parsed
 * as that report.
 */
package io.torronix.vendor.philips.sicp.command;

import io.torronix.vendor.philips.sicp.Command;
import io.torronix.vendor.philips.sicp.report.Report;
import io.torronix.vendor.philips.sicp.report.VolumeReport;

import okio.ByteString;

public final class GetVolume extends Command implements Get<VolumeReport> {

   public static final GetVolume instance = new GetVolume();

   /**
    * A private constructor keeps GetVolume.instance as the only object.
    */
   private GetVolume() {
      super();
   }

   @Override
   public final Report.Factory getReportFactory() {
      return VolumeReport.factory;
   }

   @Override
   public final ByteString toByteString() {
      // The payload is the single byte, with no parameters after it.
      return ByteString.Companion.of(new byte[]{69});
   }

   @Override
   public final String toString() {
      return "GetVolume";
   }
}
