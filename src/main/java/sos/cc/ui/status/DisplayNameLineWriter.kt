/*
 * Shows the last and first names on separate lines in the display-name view, and hides and clears
 * it when both are null or blank.
 */
package sos.cc.ui.status

import androidx.core.view.isVisible

import sos.assignment.DisplayName

class DisplayNameLineWriter(
	private val activity: StatusActivity,
) {
	suspend operator fun invoke(v: DisplayName) {
		val lastName = v.lastName
		val firstName = v.firstName
		if (lastName.isNullOrBlank() && firstName.isNullOrBlank()) {
			activity.lines.displayNameT.isVisible = false
			activity.lines.displayNameT.text = ""
		} else {
			// A blank but non-null part still adds its own line.
			activity.lines.displayNameT.text = listOfNotNull(v.lastName, firstName).joinToString(separator = "\n")
			activity.lines.displayNameT.isVisible = true
		}
	}
}
