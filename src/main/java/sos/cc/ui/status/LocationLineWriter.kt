/*
 * Shows a location as its name and address joined by a dash, or hides the view and clears its text
 * when the location is null.
 */
package sos.cc.ui.status

import androidx.core.view.isVisible

import sos.assignment.Location

class LocationLineWriter(
	private val activity: StatusActivity,
) {
	suspend operator fun invoke(l: Location?) {
		activity.lines.locationT.isVisible = l != null
		activity.lines.locationT.text = l?.let { "${l.name} — ${l.address}" }
	}
}
