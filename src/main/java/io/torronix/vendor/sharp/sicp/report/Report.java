/*
 * Base type for decoded answers; a Factory builds one from a Reply.
 */
package io.torronix.vendor.sharp.sicp.report;

import io.torronix.vendor.sharp.sicp.Reply;

public abstract class Report {

	public interface Factory<T extends Report> {

		public Report create(Reply reply);
	}
}
