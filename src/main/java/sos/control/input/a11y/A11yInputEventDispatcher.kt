package sos.control.input.a11y

import android.accessibilityservice.AccessibilityService
import android.os.Build
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import sos.a11y.manager.SosAccessibilityManager
import sos.control.input.AnyTap
import sos.control.input.DoubleTap
import sos.control.input.GlobalAction
import sos.control.input.InputEvent
import sos.control.input.InputEventDispatcher
import sos.control.input.InsertText
import sos.control.input.MotionEvent
import timber.log.Timber

/**
 * Dispatches global actions, typed text, taps and motion (as gestures) through the app's accessibility service, reached
 * through [manager]'s client; [scope] keeps watching whether the service answers.
 */
class A11yInputEventDispatcher(
    private val manager: SosAccessibilityManager,
    scope: CoroutineScope,
) : InputEventDispatcher {

    private val connected = manager.client.connected.stateIn(scope, SharingStarted.Eagerly, null)

    override suspend fun isSupported(): Boolean =
        manager.isServiceEnabledBoxed() && connected.filterNotNull().first()

    override suspend fun canDispatch(event: InputEvent): Boolean = when (event) {
        is GlobalAction -> globalAction(event) != null
        is InsertText -> true
        // Gestures came with Android 7.
        is AnyTap -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        // A held pointer (a continued stroke) came with Android 8.
        is MotionEvent -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        else -> false
    }

    override suspend fun dispatch(event: InputEvent) {
        val (method, args) = when (event) {
            is GlobalAction -> A11yInputCommand.GLOBAL_ACTION to Bundle().apply {
                putInt(A11yInputCommand.ACTION, requireNotNull(globalAction(event)) { "Cannot dispatch $event." })
            }
            is InsertText -> A11yInputCommand.INSERT_TEXT to Bundle().apply { putString(A11yInputCommand.TEXT, event.text) }
            is AnyTap -> A11yInputCommand.TAP to Bundle().apply {
                putInt(A11yInputCommand.X, event.point.x)
                putInt(A11yInputCommand.Y, event.point.y)
                putInt(A11yInputCommand.COUNT, if (event is DoubleTap) 2 else 1)
            }
            is MotionEvent -> A11yInputCommand.MOTION to Bundle().apply {
                putString(A11yInputCommand.ACTION, event.action.name)
                putInt(A11yInputCommand.X, event.point.x)
                putInt(A11yInputCommand.Y, event.point.y)
            }
            else -> throw IllegalArgumentException("Cannot dispatch $event.")
        }
        if (!manager.client.perform(A11yInputCommand::class, method, args).getBoolean("return")) {
            Timber.w("The accessibility service did not perform $event.")
        }
    }

    override fun toString() = "A11yInputEventDispatcher"

    /** Builds the dispatcher in the scope it watches the service in. */
    interface Factory {
        fun create(scope: CoroutineScope): A11yInputEventDispatcher
    }

    private companion object {
        /** The service's global action for [action]; the d-pad ones came with Android 13. */
        fun globalAction(action: GlobalAction): Int? = when (action) {
            GlobalAction.BACK -> AccessibilityService.GLOBAL_ACTION_BACK
            GlobalAction.HOME -> AccessibilityService.GLOBAL_ACTION_HOME
            GlobalAction.RECENT_APPS -> AccessibilityService.GLOBAL_ACTION_RECENTS
            else -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) null else when (action) {
                GlobalAction.DPAD_UP -> AccessibilityService.GLOBAL_ACTION_DPAD_UP
                GlobalAction.DPAD_DOWN -> AccessibilityService.GLOBAL_ACTION_DPAD_DOWN
                GlobalAction.DPAD_LEFT -> AccessibilityService.GLOBAL_ACTION_DPAD_LEFT
                GlobalAction.DPAD_RIGHT -> AccessibilityService.GLOBAL_ACTION_DPAD_RIGHT
                else -> AccessibilityService.GLOBAL_ACTION_DPAD_CENTER
            }
        }
    }
}
