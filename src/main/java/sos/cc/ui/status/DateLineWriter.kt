/*
 * Writes the current date, the default time zone ID and a caller string into the date/time view,
 * one per line.
 */
package sos.cc.ui.status

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateLineWriter(
	private val activity: StatusActivity,
	private val dateFormat: SimpleDateFormat,
) {
	suspend operator fun invoke(s: String) {
		val now = Date()
		val timezone = TimeZone.getDefault()
		// A set drops any repeated line but keeps the order.
		activity.lines.dateTimeT.text = setOf<String>(
			dateFormat.format(now).capitalize(Locale.getDefault()),
			timezone.id,
			s,
		).joinToString(separator = "\n")
	}
}
