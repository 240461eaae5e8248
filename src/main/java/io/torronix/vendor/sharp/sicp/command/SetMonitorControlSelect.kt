/*
 * Always renders CTLS0002, because the selection is fixed at 2 and checked against a bound of 2.
 */
package io.torronix.vendor.sharp.sicp.command

import io.torronix.vendor.sharp.sicp.Command
import io.torronix.vendor.sharp.sicp.util.Validation

class SetMonitorControlSelect : Command() {
	val monitorControlSelect = 2.also { Validation.checkRange(it, 2, "monitorControlSelect") }

	override fun toString() = "CTLS%04d".format(monitorControlSelect)
}
