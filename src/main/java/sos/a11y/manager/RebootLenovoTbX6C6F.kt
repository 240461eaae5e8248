/*
 * Drives a device restart through the system UI by reacting to accessibility events. The outer
 * class plugs a listener into the base `Reboot` flow, and that listener walks a small stage
 * machine. From `PICK_RESTART` it finds and clicks the system "restart" label in a
 * `com.android.systemui` window, moving to `CONFIRM_RESTART`. There it waits for an `android`
 * AlertDialog showing both the restart and OK labels, and clicks OK through a retrying flow.
 * Failures resume the shared continuation with the exception, and the listener removes itself from
 * the service once it reaches `RESTARTING`.
 */
package sos.a11y.manager

import android.content.res.Resources
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import androidx.lifecycle.coroutineScope
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import sos.a11y.service.AccessibilityServiceListener
import sos.a11y.service.ListenableAccessibilityService
import sos.a11y.service.LocalListenableAccessibilityService
import sos.a11y.service.OnAccessibilityEventListener

open class RebootLenovoTbX6C6F: Reboot() {

    override fun createListener(service: ListenableAccessibilityService, continuation: CancellableContinuation<*>): AccessibilityServiceListener {
        // Each call builds a fresh listener, so stage and labels start over for each attempt.
        return RestartEventListener(this, continuation, service)
    }

    private class RestartEventListener(
        private val parent: Reboot,
        private val continuation: CancellableContinuation<*>,
        private val service: ListenableAccessibilityService
    ): OnAccessibilityEventListener {
        // Falls back to the SIM restart label when the power menu label is not available.
        private val restartResId =
            Resources.getSystem().let {
                // Identifiers are tried in order; resource id 0 is the last resort when neither
                // name resolves.
                it.findIdentifier("android:string/global_action_restart")
                    ?: it.findIdentifier("android:string/sim_restart_button")
                    ?: 0
            }
        /**
         * Both labels come from the system resources, so they match the text the system renders in
         * the current locale.
         */
        private val restart = Resources.getSystem().getString(restartResId)
        private val ok = Resources.getSystem().getString(android.R.string.ok)
        /**
         * Stages only advance, from `PICK_RESTART` to `CONFIRM_RESTART` to `RESTARTING`; events in
         * `RESTARTING` are ignored.
         */
        private var stage = Stage.PICK_RESTART
        /**
         * Starts as an already completed job, so `cancel()` does nothing until a confirm flow has
         * been launched.
         */
        private var coroutineScope: Job = CompletableDeferred(Unit)

        override fun onAccessibilityEvent(event: AccessibilityEvent) {
            // A cancelled caller detaches the listener and stops any pending OK-click flow before
            // the event is looked at.
            if (continuation.isCancelled) {
                (service as LocalListenableAccessibilityService).removeListener(this)
                coroutineScope.cancel()
                return
            }
            when (event.packageName) {
                "com.android.systemui" -> {
                    parent.logger.let {
                        if (it.isLoggable(Log.VERBOSE, null)) it.rawLog(Log.VERBOSE, null, null, "Event: $event")
                    }
                    when (event.eventType) {
                        AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED,
                        AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                        AccessibilityEvent.TYPE_VIEW_SCROLLED -> {
                            when (stage) {
                                Stage.PICK_RESTART -> {
                                    try {
                                        // With no source node or no matching text, the stage stays
                                        // the same and the next systemui event tries again.
                                        event.source?.findFirstByText(restart)?.let {
                                            it.requireClickableAncestor().performClick()
                                            stage = Stage.CONFIRM_RESTART
                                        }
                                    } catch (e: RuntimeException) {
                                        // Any runtime failure while finding the clickable ancestor
                                        // or clicking ends the sequence and hands the error to the
                                        // waiting caller.
                                        stage = Stage.RESTARTING
                                        (service as LocalListenableAccessibilityService).removeListener(this)
                                        continuation.resumeWithException(e)
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                }
                "android" -> {
                    parent.logger.let {
                        if (it.isLoggable(Log.VERBOSE, null)) it.rawLog(Log.VERBOSE, null, null, "Event: $event")
                    }
                    when (stage) {
                        Stage.CONFIRM_RESTART -> {
                            when {
                                // All three checks must hold, so unrelated dialogs from the
                                // `android` package are skipped.
                                event.className == "android.app.AlertDialog"
                                    && event.text.contains(restart)
                                    && event.text.contains(ok) -> {
                                    // Cancels the flow from an earlier dialog event, so only the
                                    // newest event's search is still running.
                                    coroutineScope.cancel()
                                    coroutineScope = flowOf(event.source)
                                        .map { it?.findFirstByText(ok) ?: throw NoSuchElementException("No single node with text: $ok") }
                                        .retry(20) {
                                            parent.logger.let { logger ->
                                                if (logger.isLoggable(Log.WARN, null)) logger.rawLog(Log.WARN, null, null, "Waiting for nodes...")
                                            }
                                            delay(100)
                                            true
                                        }
                                        .onEach { it.performClick() }
                                        .onCompletion {
                                            // Runs whether the flow clicked OK, ran out of retries
                                            // or was cancelled.
                                            stage = Stage.RESTARTING
                                            (service as LocalListenableAccessibilityService).removeListener(this@RestartEventListener)
                                        }
                                        .catch { continuation.resumeWithException(it) }
                                        .launchIn((service as LocalListenableAccessibilityService).lifecycleDispatcher.lifecycle.coroutineScope)
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
