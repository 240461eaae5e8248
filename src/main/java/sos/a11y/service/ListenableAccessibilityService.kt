/*
 * Lets code outside a service subclass follow its key and accessibility events by registering
 * listeners, so a command given the service can watch the screen while it works.
 */
package sos.a11y.service

import android.accessibilityservice.AccessibilityService
import android.view.KeyEvent
import android.view.accessibility.AccessibilityEvent

/** An accessibility service that hands its events to listeners added at run time. */
abstract class ListenableAccessibilityService : AccessibilityService() {

    /** Receives the service's events; each method does nothing unless overridden. */
    interface Listener {
        /** Returns true to consume the key event. */
        fun onKeyEvent(event: KeyEvent): Boolean = false

        fun onAccessibilityEvent(event: AccessibilityEvent) {}
    }

    /**
     * Storage and dispatch order of listeners are left to the subclass; removeListener undoes an
     * add.
     */
    abstract fun addListener(listener: Listener)

    abstract fun removeListener(listener: Listener)
}

typealias AccessibilityServiceListener = ListenableAccessibilityService.Listener
