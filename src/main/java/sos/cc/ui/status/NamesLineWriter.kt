/*
 * Lists the given names one per line in the names view, and hides the view when the list is empty.
 */
package sos.cc.ui.status

import androidx.core.view.isVisible

class NamesLineWriter(
	private val activity: StatusActivity,
) {
	suspend operator fun invoke(s: List<String>) {
		activity.lines.namesT.isVisible = !s.isNullOrEmpty()
		activity.lines.namesT.text = s.joinToString(separator = "\n")
	}
}
