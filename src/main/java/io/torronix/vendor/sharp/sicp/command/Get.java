/*
 * Marks a command that is answered by a report and names the factory that builds that report from
 * the reply.
 */
package io.torronix.vendor.sharp.sicp.command;

import io.torronix.vendor.sharp.sicp.report.Report;

public interface Get<R extends Report> {

	public Report.Factory getReportFactory();
}
