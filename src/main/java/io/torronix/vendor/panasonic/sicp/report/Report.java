/*
 * Base for parsed replies; Factory.fromReply builds one, typed as Report rather than T.
 */
package io.torronix.vendor.panasonic.sicp.report;

import io.torronix.vendor.panasonic.sicp.Reply;

public abstract class Report {

    public interface Factory<T extends Report> {

        Report fromReply(Reply reply);
    }
}
