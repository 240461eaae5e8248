/*
 * A query command with a one-byte payload, exposed only through the shared instance.
 * getReportFactory returns SmartPowerReport.factory, which agrees with the Get<SmartPowerReport>
 * type, so the reply is parsed as that report.
 */
package io.torronix.vendor.philips.sicp.command;

import io.torronix.vendor.philips.sicp.Command;
import io.torronix.vendor.philips.sicp.report.Report;
import io.torronix.vendor.philips.sicp.report.SmartPowerReport;

import okio.ByteString;

public final class GetSmartPower extends Command implements Get<SmartPowerReport> {

   public static final GetSmartPower instance = new GetSmartPower();

   /**
    * The private constructor leaves the static instance as the only object of this class.
    */
   private GetSmartPower()  { }

   @Override
   public final Report.Factory getReportFactory() {
      return SmartPowerReport.factory;
   }

   @Override
   public final ByteString toByteString() {
      // A single byte, written as a negative literal because Java bytes are signed.
      return ByteString.Companion.of(new byte[]{-34});
   }

   @Override
   public final String toString() {
      return "GetSmartPower";
   }
}
