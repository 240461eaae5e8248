/*
 * A query command with no arguments whose toByteString yields a single byte. Its report factory is
 * PowerStateReport.factory, consistent with the Get<PowerStateReport> type, so the reply is read
 * as that report.
 */
package io.torronix.vendor.philips.sicp.command;

import io.torronix.vendor.philips.sicp.Command;
import io.torronix.vendor.philips.sicp.report.PowerStateReport;
import io.torronix.vendor.philips.sicp.report.Report;

import okio.ByteString;

public final class GetPowerState extends Command implements Get<PowerStateReport> {

   public static final GetPowerState instance = new GetPowerState();

   /**
    * Private, so GetPowerState.instance is the only object and every caller reuses it.
    */
   private GetPowerState() {
      super();
   }

   @Override
   public final Report.Factory getReportFactory() {
      return PowerStateReport.factory;
   }

   @Override
   public final ByteString toByteString() {
      // One byte with no parameters follows, because the query carries no arguments.
      return ByteString.Companion.of(new byte[]{25});
   }

   @Override
   public final String toString() {
      return "GetPowerState";
   }
}
