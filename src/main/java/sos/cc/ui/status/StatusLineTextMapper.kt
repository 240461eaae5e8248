/*
 * Passes the status-line text through unchanged, whatever intent is given.
 */
package sos.cc.ui.status

import android.content.Intent

class StatusLineTextMapper {
	suspend operator fun invoke(text: String, intent: Intent): String {
		return text
	}
}
