/*
 * Base for parsed replies; Factory.parse builds one from a Reply, typed as Report.
 */
package io.torronix.vendor.philips.sicp.report;

import io.torronix.vendor.philips.sicp.Reply;

public abstract class Report {

    public interface Factory<T extends Report> {

        Report parse(Reply reply);
    }
}
