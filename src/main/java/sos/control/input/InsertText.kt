package sos.control.input

/**
 * Text to type into the focused field.
 */
public data class InsertText(public val text: String) : InputEvent
