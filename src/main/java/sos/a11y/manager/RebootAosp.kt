/*
 * Stock power-menu handling that listens to SystemUI accessibility events and clicks the restart
 * entry. The label to look for is read once from the system resources when the listener is
 * created. After one click, or on any runtime error, the listener unregisters itself. An error is
 * passed to the waiting perform call.
 */
package sos.a11y.manager

import android.content.res.Resources
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityEvent.TYPE_VIEW_SCROLLED
import android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED
import android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import sos.a11y.service.ListenableAccessibilityService
import sos.a11y.service.LocalListenableAccessibilityService
import sos.a11y.service.OnAccessibilityEventListener
import timber.log.verbose

internal class RebootAosp : Reboot() {
    companion object {
        const val defaultFlags = 0
    }

    override fun createListener(
        service: ListenableAccessibilityService,
        impl: CancellableContinuation<Nothing>
    ) = object : OnAccessibilityEventListener {
        // Uses the first resource name that resolves; the second name is tried only if the first
        // is not found.
        private val restartLabel = with(Resources.getSystem()) {
            val id = findIdentifier("android:string/global_action_restart")
                ?: findIdentifier("android:string/sim_restart_button") ?: 0
            getString(id)
        }

        // Starts at PICK_RESTART and only ever moves to RESTARTING; no branch here sets
        // CONFIRM_RESTART.
        private var stage = Stage.PICK_RESTART

        override fun onAccessibilityEvent(event: AccessibilityEvent) {
            // A cancelled wait is detected here on the next event, so the listener is removed even
            // if it was still registered after the timeout.
            if (impl.isCancelled) {
                (service as LocalListenableAccessibilityService).removeListener(this)
                return
            }
            // Only the system UI process draws the power dialog, so events from any other package
            // are ignored.
            if (event.packageName != "com.android.systemui") return
            logger.verbose { "Event: $event" }
            val eventType = event.eventType
            // The restart entry can appear on a window change, a content update or a scroll, so
            // all three event types are checked.
            if (eventType != TYPE_WINDOW_STATE_CHANGED &&
                eventType != TYPE_WINDOW_CONTENT_CHANGED &&
                eventType != TYPE_VIEW_SCROLLED
            ) return
            try {
                when (stage) {
                    // The first matching text node is often a label, so the click goes to its
                    // nearest clickable ancestor; when either lookup gives null, nothing happens
                    // and the next event tries again.
                    Stage.PICK_RESTART ->
                        ((event.source?.findFirstByText(restartLabel))
                            ?.findClickableAncestor())?.also {
                            it.performClick()

                            // No confirmation step follows, so the listener stops after the single
                            // click and perform keeps waiting until the timeout ends it.
                            stage = Stage.RESTARTING
                            (service as LocalListenableAccessibilityService)
                                .removeListener(this)
                        }
                    else -> {}
                }
            } catch (cause: RuntimeException){
                // The stage is set and the listener removed before the exception resumes perform,
                // so later events cannot act or resume the continuation again.
                stage = Stage.RESTARTING
                (service as LocalListenableAccessibilityService).removeListener(this)
                impl.resumeWithException(cause)
            }
        }
    }
}
