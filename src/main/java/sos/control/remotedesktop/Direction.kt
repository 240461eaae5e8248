/*
 * Reduces a displacement to the signs of its two axes, which gives nine directions that compare by
 * value and print as an arrow.
 */
package sos.control.remotedesktop

import kotlin.math.sign

/** Arrows by [dy] + 1 (row) and [dx] + 1 (column); y grows downwards. */
private val directionSymbols = listOf(
	listOf("\u2196", "\u2191", "\u2197"),
	listOf("\u2190", "\u00b7", "\u2192"),
	listOf("\u2199", "\u2193", "\u2198"),
)

internal class Direction(x: Int, y: Int) {
	val dx = x.sign
	val dy = y.sign

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as Direction

		if (dx != other.dx) return false
		if (dy != other.dy) return false

		return true
	}

	override fun hashCode(): Int {
		var result = dx
		result = 31 * result + dy
		return result
	}

	// Example: Direction(5, -3) has dx 1 and dy -1, so it prints the symbol at row 0, column 2
	// followed by [1, -1].
	override fun toString() = "${directionSymbols[dy + 1][dx + 1]}[$dx, $dy]"
}
