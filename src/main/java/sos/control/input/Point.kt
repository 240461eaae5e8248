package sos.control.input

/**
 * A point on the screen, in pixels.
 */
public data class Point(public val x: Int, public val y: Int) {

    public companion object {
        /** The top left corner. */
        public val ORIGIN: Point = Point(0, 0)
    }
}
