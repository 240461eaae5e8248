/*
 * Filters remote-desktop input so that motion gestures reach the collector well formed, keeping
 * the DOWN event of the open gesture in a state flow, while every other event kind is passed on
 * unchanged. interceptInputEvent routes each event through dispatchInputEvent to the matching
 * typed handler, and only interceptMotionEvent reads or changes the state.
 */
package sos.control.remotedesktop

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import sos.control.input.DoubleTap
import sos.control.input.GlobalAction
import sos.control.input.InputEvent
import sos.control.input.InsertText
import sos.control.input.KeyEvent
import sos.control.input.KeyPress
import sos.control.input.MotionEvent
import sos.control.input.Tap

/**
 * Drops MOVE and UP motion events that arrive without a preceding DOWN.
 * A new DOWN cancels the gesture that is still in progress.
 */
internal class DropMoveBeforeDown : DefaultInputEventInterceptor {

    /**
     * Holds the DOWN event of the gesture in progress, or null when no gesture is open; the CANCEL
     * for a superseded gesture is built by copying this event.
     */
    private val state = MutableStateFlow<MotionEvent?>(null)

    override suspend fun interceptMotionEvent(collector: FlowCollector<InputEvent>, event: MotionEvent) {
        when (event.action) {
            MotionEvent.Action.DOWN -> {
                // The old gesture is closed with a CANCEL built from its DOWN before the new DOWN
                // is stored and emitted, so DOWN a followed by DOWN b yields DOWN a, CANCEL a,
                // DOWN b.
                state.update { current ->
                    if (current != null) {
                        collector.emit(current.copy(action = MotionEvent.Action.CANCEL))
                    }
                    event
                }
                collector.emit(event)
            }
            MotionEvent.Action.MOVE -> {
                if (state.value != null) {
                    collector.emit(event)
                }
            }
            MotionEvent.Action.UP -> {
                // UP is forwarded only when a gesture is open, and the state is cleared in either
                // case.
                state.update { current ->
                    if (current != null) {
                        collector.emit(event)
                    }
                    null
                }
            }
            MotionEvent.Action.CANCEL -> {
                // CANCEL is always forwarded, even when no gesture is open, and it clears the
                // state.
                state.update {
                    collector.emit(event)
                    null
                }
            }
        }
    }

    override suspend fun interceptKeyPress(collector: FlowCollector<InputEvent>, press: KeyPress) {
        collector.emit(press)
    }

    override suspend fun interceptTap(collector: FlowCollector<InputEvent>, tap: Tap) {
        collector.emit(tap)
    }

    override suspend fun interceptDoubleTap(collector: FlowCollector<InputEvent>, tap: DoubleTap) {
        collector.emit(tap)
    }

    override suspend fun interceptGlobalAction(collector: FlowCollector<InputEvent>, action: GlobalAction) {
        collector.emit(action)
    }

    override suspend fun interceptInsertText(collector: FlowCollector<InputEvent>, text: InsertText) {
        collector.emit(text)
    }

    override suspend fun interceptInputEvent(collector: FlowCollector<InputEvent>, event: InputEvent) =
        dispatchInputEvent(this, collector, event)

    override suspend fun interceptKeyEvent(collector: FlowCollector<InputEvent>, event: KeyEvent) {
        collector.emit(event)
    }
}
