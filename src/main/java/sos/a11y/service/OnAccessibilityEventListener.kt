/*
 * Redeclares onAccessibilityEvent without a body, so implementations must override it, while
 * onKeyEvent keeps its default of not consuming.
 */
package sos.a11y.service

import android.view.accessibility.AccessibilityEvent

/** A listener that only follows accessibility events. */
interface OnAccessibilityEventListener : ListenableAccessibilityService.Listener {
    override fun onAccessibilityEvent(event: AccessibilityEvent)
}
