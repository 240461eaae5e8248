package sos.control.input

/**
 * An input event to dispatch to the device: a key press, a tap, a motion or a global action.
 */
public interface InputEvent
