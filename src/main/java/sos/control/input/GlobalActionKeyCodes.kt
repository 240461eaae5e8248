package sos.control.input

import android.view.KeyEvent as AndroidKeyEvent

/** The Android key that does [action], for the dispatchers that send key presses. */
internal fun globalActionKeyCode(action: GlobalAction): Int = when (action) {
    GlobalAction.BACK -> AndroidKeyEvent.KEYCODE_BACK
    GlobalAction.HOME -> AndroidKeyEvent.KEYCODE_HOME
    GlobalAction.RECENT_APPS -> AndroidKeyEvent.KEYCODE_APP_SWITCH
    GlobalAction.DPAD_UP -> AndroidKeyEvent.KEYCODE_DPAD_UP
    GlobalAction.DPAD_DOWN -> AndroidKeyEvent.KEYCODE_DPAD_DOWN
    GlobalAction.DPAD_LEFT -> AndroidKeyEvent.KEYCODE_DPAD_LEFT
    GlobalAction.DPAD_RIGHT -> AndroidKeyEvent.KEYCODE_DPAD_RIGHT
    GlobalAction.DPAD_CENTER -> AndroidKeyEvent.KEYCODE_DPAD_CENTER
}
