package sos.control.remotedesktop

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

import kotlin.time.Duration
import kotlin.time.TimeSource

import sos.control.input.DoubleTap
import sos.control.input.GlobalAction
import sos.control.input.InputEvent
import sos.control.input.InsertText
import sos.control.input.KeyPress
import sos.control.input.MotionEvent
import sos.control.input.MotionEvent.Action.CANCEL
import sos.control.input.MotionEvent.Action.DOWN
import sos.control.input.MotionEvent.Action.MOVE
import sos.control.input.MotionEvent.Action.UP
import sos.control.input.Tap

/**
 * Thins MOVE events. Every other event is emitted unchanged.
 */
class SampleMotionEvents(private val sampleInterval: Duration) : DefaultInputEventInterceptor {
    private val timeSource = TimeSource.Monotonic
    private val lastSampleTime = MutableStateFlow(timeSource.markNow())
    private val directionRecorder = DirectionRecorder()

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

    override suspend fun interceptMotionEvent(collector: FlowCollector<InputEvent>, event: MotionEvent) {
        when (event.action) {
            DOWN -> {
                lastSampleTime.value = timeSource.markNow()
                directionRecorder.recordPoint(event.point)
                collector.emit(event)
            }
            UP -> {
                lastSampleTime.value = timeSource.markNow()
                // If moves before the release were dropped, a MOVE to the release point is sent
                // first so the last position is not lost.
                if (directionRecorder.state.value.first != event.point) {
                    collector.emit(event.copy(action = MOVE))
                }
                collector.emit(event)
            }
            MOVE -> {
                val now = timeSource.markNow()
                val direction = directionRecorder.state.value.second
                // The point is recorded even when the event is then dropped, so direction follows
                // every sample.
                val newDirection = directionRecorder.recordPoint(event.point)
                // A move is dropped only while its direction is unchanged and at most
                // sampleInterval has passed since the last emit. With 20 ms and moves every 5 ms
                // after DOWN at 0, moves at 5 to 20 ms drop and 25 ms is sent.
                if (direction == newDirection && now - lastSampleTime.value <= sampleInterval) return // drop
                lastSampleTime.value = now
                collector.emit(event)
            }
            CANCEL -> {
                lastSampleTime.value = timeSource.markNow()
                collector.emit(event)
            }
        }
    }

    override suspend fun interceptInputEvent(collector: FlowCollector<InputEvent>, event: InputEvent) =
        dispatchInputEvent(this, collector, event)

    override suspend fun interceptKeyEvent(collector: FlowCollector<InputEvent>, event: sos.control.input.KeyEvent) {
        collector.emit(event)
    }
}
