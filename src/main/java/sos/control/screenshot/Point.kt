package sos.control.screenshot

/**
 * A position on the display, in pixels.
 */
data class Point(val x: Int, val y: Int) {
    companion object {
        val Zero = Point(0, 0)
    }
}
