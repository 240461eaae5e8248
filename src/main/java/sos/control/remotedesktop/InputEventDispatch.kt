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
    // InputEvent is open, so a kind not listed here is passed on unchanged.
    return when (value) {
        is GlobalAction -> interceptor.interceptGlobalAction(collector, value)
        is Tap -> interceptor.interceptTap(collector, value)
        is DoubleTap -> interceptor.interceptDoubleTap(collector, value)
        is MotionEvent -> interceptor.interceptMotionEvent(collector, value)
        is KeyEvent -> interceptor.interceptKeyEvent(collector, value)
        is KeyPress -> interceptor.interceptKeyPress(collector, value)
        is InsertText -> interceptor.interceptInsertText(collector, value)
        else -> collector.emit(value)
    }
}
