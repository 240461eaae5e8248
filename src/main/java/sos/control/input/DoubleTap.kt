package sos.control.input

/**
 * A double tap at [point].
 */
public data class DoubleTap(public override val point: Point) : AnyTap
