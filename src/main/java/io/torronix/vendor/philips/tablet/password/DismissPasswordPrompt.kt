/*
 * An accessibility command: it finds the first clickable node in the active window that has the
 * platform's positive dialog button id, and clicks it.
 */
package io.torronix.vendor.philips.tablet.password

import android.view.accessibility.AccessibilityNodeInfo
import sos.a11y.service.AccessibilityCommand
import sos.a11y.service.ListenableAccessibilityService

/**
 * Confirms the empty-password prompt in the active window by clicking its positive button.
 * Without such a button the prompt can't be handled here: [UnsupportedOperationException].
 */
class DismissPasswordPrompt : AccessibilityCommand {

	override suspend fun perform(service: ListenableAccessibilityService) {
		val button = service.rootInActiveWindow
			?.findAccessibilityNodeInfosByViewId("android:id/button1")
			?.firstOrNull { it.isClickable }
			?: throw UnsupportedOperationException("No password prompt to confirm.")
		// A refused click throws IllegalStateException, which keeps it apart from the
		// missing-button case.
		check(button.performAction(AccessibilityNodeInfo.ACTION_CLICK)) { "Click refused." }
	}
}
