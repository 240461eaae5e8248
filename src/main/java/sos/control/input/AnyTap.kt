package sos.control.input

/**
 * A tap of any kind (single or double) at [point].
 */
public interface AnyTap : InputEvent {
    public val point: Point
}
