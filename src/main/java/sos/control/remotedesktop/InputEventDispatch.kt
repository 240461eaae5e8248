package sos.control.remotedesktop

import kotlinx.coroutines.flow.FlowCollector
import sos.control.input.DoubleTap
import sos.control.input.GlobalAction
import sos.control.input.InputEvent
import sos.control.input.InsertText
import sos.control.input.KeyEvent
import sos.control.input.KeyPress
import sos.control.input.MotionEvent
import sos.control.input.Tap

/**
 * Routes an [InputEvent] to its type-specific method on [interceptor], forwarding [collector] for
 * emission.
 */
suspend fun dispatchInputEvent(
    interceptor: DefaultInputEventInterceptor,
    collector: FlowCollector<InputEvent>,
    value: InputEvent,
) {
    // Used as an expression with no else branch, so every InputEvent subtype must be listed here,
    // and a new subtype fails to compile until routed. MotionEvent goes to intercept, not an
    // on-method.
    return when (value) {
        is GlobalAction -> interceptor.onGlobalAction(collector, value)
        is Tap -> interceptor.onTap(collector, value)
        is DoubleTap -> interceptor.onDoubleTap(collector, value)
        is MotionEvent -> interceptor.intercept(collector, value)
        is KeyEvent -> interceptor.onKeyEvent(collector, value)
        is KeyPress -> interceptor.onKeyPress(collector, value)
        is InsertText -> interceptor.onInsertText(collector, value)
    }
}
