/*
 * Checks DropMoveBeforeDown as a flow transform on motion events. A MOVE before any DOWN is
 * dropped, a DOWN while a gesture is open emits CANCEL before the new DOWN, and an UP with no
 * gesture open is dropped.
 */
package sos.control.remotedesktop

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.control.input.MotionEvent
import sos.control.input.MotionEvent.Action.CANCEL
import sos.control.input.MotionEvent.Action.DOWN
import sos.control.input.MotionEvent.Action.MOVE
import sos.control.input.MotionEvent.Action.UP
import sos.control.input.Point

class DropMoveBeforeDownTest {

    @Test
    fun movesWithoutDownAreDroppedAndANewDownCancelsTheOpenGesture() = runBlocking {
        val p = Point(1, 2)
        val events = flowOf(MotionEvent(MOVE, p), MotionEvent(DOWN, p), MotionEvent(MOVE, p), MotionEvent(DOWN, p), MotionEvent(UP, p), MotionEvent(UP, p))
        // Trace: the first MOVE is dropped and DOWN opens a gesture. The next MOVE passes, the
        // second DOWN gives CANCEL then DOWN, and the first UP closes the gesture. The second UP
        // finds nothing open and is dropped.
        assertEquals(
            listOf(DOWN, MOVE, CANCEL, DOWN, UP),
            events.transform(DropMoveBeforeDown()).toList().map { (it as MotionEvent).action },
        )
    }
}
