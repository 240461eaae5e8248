/*
 * Marks a command whose reply is parsed into a typed report R.
 */
package io.torronix.vendor.benq.sicp.command

import io.torronix.vendor.benq.sicp.report.Report

/**
 * A command that asks for a value; its reply is parsed by [reportFactory].
 */
interface Get<R : Report> {
    val reportFactory: Report.Factory<R>
}
