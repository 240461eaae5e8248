/*
 * Tracks the last recorded point and the direction of the move that reached it, starting at ORIGIN
 * with no direction.
 */
package sos.control.remotedesktop

import kotlinx.coroutines.flow.MutableStateFlow
import sos.control.input.Point

internal class DirectionRecorder {
	val state = MutableStateFlow(Point.ORIGIN to Direction(0, 0))

	fun recordPoint(point: Point): Direction {
		while (true) {
			val current = state.value
			val direction = Direction(
				point.x - current.first.x,
				point.y - current.first.y,
			)
			// A failed compare-and-set means state changed concurrently, so the loop retries
			// against the new point.
			if (state.compareAndSet(current, point to direction)) return direction
		}
	}
}
