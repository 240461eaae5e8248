package sos.control.input.runner

import android.os.Build
import android.view.KeyEvent as AndroidKeyEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sos.control.input.DoubleTap
import sos.control.input.GlobalAction
import sos.control.input.globalActionKeyCode
import sos.control.input.InputEvent
import sos.control.input.InputEventDispatcher
import sos.control.input.InsertText
import sos.control.input.KeyEvent
import sos.control.input.KeyPress
import sos.control.input.MotionEvent
import sos.control.input.Tap
import sos.extra.cmd.runner.Runner
import sos.extra.cmd.runner.runCommand
import sos.extra.cmd.runner.shellQuote
import sos.extra.toolkit.Toolkit
import timber.log.Timber

/**
 * Dispatches input through the shell's `input` command, run by [runner] (root or self-ADB). The
 * commands run one after another in [scope], so a slow `input` does not hold up the events behind
 * it. [toolkit]'s input client has no commands of its own; the shell's `input` does the work.
 */
class RunnerInputEventDispatcher(
    private val runner: Runner,
    private val toolkit: Toolkit,
    private val scope: CoroutineScope,
) : InputEventDispatcher {

    private val commands = Channel<String>(Channel.UNLIMITED)

    init {
        scope.launch(Dispatchers.IO) {
            for (command in commands) {
                val exitCode = runCatching { runner.runCommand(command) }
                    .onFailure { Timber.w(it, "Cannot run $command.") }
                    .getOrNull()
                if (exitCode != null && exitCode != 0) Timber.w("$command exited with status $exitCode.")
            }
        }
    }

    override suspend fun isSupported(): Boolean = withContext(Dispatchers.IO) { runner.isAvailable() }

    override suspend fun canDispatch(event: InputEvent): Boolean = when (event) {
        is KeyEvent -> keyCodes[event.key] != null
        // `input motionevent` came with Android 10.
        is MotionEvent -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        is GlobalAction, is KeyPress, is InsertText, is Tap, is DoubleTap -> true
        else -> false
    }

    override suspend fun dispatch(event: InputEvent) {
        val command = when (event) {
            is GlobalAction -> "input keyevent ${globalActionKeyCode(event)}"
            // `input keyevent` presses and releases, so the key goes down once and its up is done.
            is KeyEvent -> if (event.action == KeyEvent.Action.DOWN) "input keyevent ${keyCodes.getValue(event.key)}" else return
            is KeyPress -> "input keyevent ${event.code.shellQuote()}"
            // `input text` takes %s for a space.
            is InsertText -> "input text ${event.text.replace(" ", "%s").shellQuote()}"
            is Tap -> "input tap ${event.point.x} ${event.point.y}"
            is DoubleTap -> "input tap ${event.point.x} ${event.point.y} && input tap ${event.point.x} ${event.point.y}"
            is MotionEvent -> "input motionevent ${event.action} ${event.point.x} ${event.point.y}"
            else -> throw IllegalArgumentException("Cannot dispatch $event.")
        }
        commands.send(command)
    }

    override fun toString() = "RunnerInputEventDispatcher($runner)"

    /** Builds the dispatcher in the scope it runs its commands in. */
    interface Factory {
        fun create(scope: CoroutineScope): RunnerInputEventDispatcher
    }

    private companion object {

        /** The browser's key codes (KeyboardEvent.code) that have an Android key of their own. */
        val keyCodes: Map<String, Int> = mapOf(
            "Enter" to AndroidKeyEvent.KEYCODE_ENTER,
            "NumpadEnter" to AndroidKeyEvent.KEYCODE_NUMPAD_ENTER,
            "Backspace" to AndroidKeyEvent.KEYCODE_DEL,
            "Delete" to AndroidKeyEvent.KEYCODE_FORWARD_DEL,
            "Tab" to AndroidKeyEvent.KEYCODE_TAB,
            "Escape" to AndroidKeyEvent.KEYCODE_ESCAPE,
            "ArrowUp" to AndroidKeyEvent.KEYCODE_DPAD_UP,
            "ArrowDown" to AndroidKeyEvent.KEYCODE_DPAD_DOWN,
            "ArrowLeft" to AndroidKeyEvent.KEYCODE_DPAD_LEFT,
            "ArrowRight" to AndroidKeyEvent.KEYCODE_DPAD_RIGHT,
            "Home" to AndroidKeyEvent.KEYCODE_MOVE_HOME,
            "End" to AndroidKeyEvent.KEYCODE_MOVE_END,
            "PageUp" to AndroidKeyEvent.KEYCODE_PAGE_UP,
            "PageDown" to AndroidKeyEvent.KEYCODE_PAGE_DOWN,
            "Insert" to AndroidKeyEvent.KEYCODE_INSERT,
        ) + (1..12).associate { "F$it" to AndroidKeyEvent.KEYCODE_F1 + it - 1 }
    }
}
