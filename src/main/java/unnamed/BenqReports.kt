@file:JvmName("BenqReports")

package unnamed

import io.torronix.vendor.benq.sicp.Reply
import io.torronix.vendor.benq.sicp.command.Get
import io.torronix.vendor.benq.sicp.report.Report

/** The typed report a BenQ query's reply carries; a reply that isn't one throws. */
@Suppress("UNCHECKED_CAST")
fun <R : Report> parseBenqReport(get: Get<R>, reply: Reply): R = get.reportFactory.create(reply) as R
