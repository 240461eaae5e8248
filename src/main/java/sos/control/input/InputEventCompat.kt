package sos.control.input

import android.view.InputEvent

/**
 * The hidden [InputEvent] members that event injection uses, reached by reflection.
 */
public object InputEventCompat {

    @JvmStatic
    public fun setDisplayId(event: InputEvent, displayId: Int) {
        InputEvent::class.java.getMethod("setDisplayId", Int::class.javaPrimitiveType).invoke(event, displayId)
    }

    @JvmStatic
    public fun recycle(event: InputEvent) {
        InputEvent::class.java.getMethod("recycle").invoke(event)
    }
}
