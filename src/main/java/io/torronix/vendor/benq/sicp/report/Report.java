/*
 * Base for parsed replies; Factory.create builds one from a Reply, typed as Report rather than T.
 */
package io.torronix.vendor.benq.sicp.report;

import io.torronix.vendor.benq.sicp.Reply;

public abstract class Report {

    public interface Factory<T extends Report> {

        Report create(Reply reply);
    }
}
