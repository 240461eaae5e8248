package sos.control.input.dm

import android.os.Build
import android.os.SystemClock
import android.view.Display
import android.view.InputDevice
import android.view.MotionEvent as AndroidMotionEvent
import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.input.AnyTap
import sos.control.input.DoubleTap
import sos.control.input.GlobalAction
import sos.control.input.globalActionKeyCode
import sos.control.input.InputEvent
import sos.control.input.InputEventCompat
import sos.control.input.InputEventDispatcher
import sos.control.input.MotionEvent

/**
 * Dispatches global actions (as key presses), taps and pointer motion by injecting Android input
 * events through the DM platform ([InputShellCommand] over [client]'s input client). Supported
 * where the platform is installed and whitelists this app.
 */
class DmInputEventDispatcher(private val client: PlatformClient2) : InputEventDispatcher {

    private val shell = InputShellCommand(client.inputClient)

    /** When the pointer last went down; the moves and the up of that stroke carry it. */
    private var downTime = 0L

    override suspend fun isSupported(): Boolean = withContext(Dispatchers.IO) {
        client.whitelistClient.hasAccess(client.whitelistClient.packageName)
    }

    override suspend fun canDispatch(event: InputEvent): Boolean =
        event is GlobalAction || event is AnyTap || event is MotionEvent

    override suspend fun dispatch(event: InputEvent) = withContext(Dispatchers.IO) {
        when (event) {
            is GlobalAction -> shell.sendKeyPress(globalActionKeyCode(event))
            is AnyTap -> repeat(if (event is DoubleTap) 2 else 1) {
                val now = SystemClock.uptimeMillis()
                inject(now, AndroidMotionEvent.ACTION_DOWN, event.point.x, event.point.y)
                inject(now, AndroidMotionEvent.ACTION_UP, event.point.x, event.point.y)
            }
            is MotionEvent -> {
                if (event.action == MotionEvent.Action.DOWN) downTime = SystemClock.uptimeMillis()
                val action = when (event.action) {
                    MotionEvent.Action.DOWN -> AndroidMotionEvent.ACTION_DOWN
                    MotionEvent.Action.UP -> AndroidMotionEvent.ACTION_UP
                    MotionEvent.Action.MOVE -> AndroidMotionEvent.ACTION_MOVE
                    MotionEvent.Action.CANCEL -> AndroidMotionEvent.ACTION_CANCEL
                }
                inject(downTime, action, event.point.x, event.point.y)
            }
            else -> throw IllegalArgumentException("Cannot dispatch $event.")
        }
    }

    /** Injects one touch-screen event of the stroke that went down at [downTime]. */
    private fun inject(downTime: Long, action: Int, x: Int, y: Int) {
        val event = AndroidMotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x.toFloat(), y.toFloat(), 0)
        event.source = InputDevice.SOURCE_TOUCHSCREEN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) InputEventCompat.setDisplayId(event, Display.DEFAULT_DISPLAY)
        try {
            shell.injectEvent(event)
        } finally {
            InputEventCompat.recycle(event)
        }
    }

    override fun toString() = "DmInputEventDispatcher"
}
