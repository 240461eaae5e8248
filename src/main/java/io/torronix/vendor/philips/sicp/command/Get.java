/*
 * getReportFactory returns a raw Factory, so the report type R is not carried through it.
 */
package io.torronix.vendor.philips.sicp.command;

import io.torronix.vendor.philips.sicp.report.Report;

/**
 * A command that asks for a value; its reply is parsed by the report factory.
 */
public interface Get<R extends Report> {

    Report.Factory getReportFactory();
}
