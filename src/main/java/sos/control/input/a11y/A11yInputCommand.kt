package sos.control.input.a11y

import android.accessibilityservice.GestureDescription
import android.graphics.Path
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import sos.a11y.service.AccessibilityCommand
import sos.a11y.service.ListenableAccessibilityService

/**
 * The accessibility service's side of [A11yInputEventDispatcher]: performs a global action, types
 * text into the field that has input focus, taps the screen or moves a held pointer. Answers
 * "return": whether it was done (for a gesture: whether the system took it).
 */
internal class A11yInputCommand : AccessibilityCommand {

    override suspend fun perform(service: ListenableAccessibilityService) =
        throw UnsupportedOperationException("A11yInputCommand takes arguments.")

    override suspend fun call(service: ListenableAccessibilityService, method: String, args: Bundle): Bundle {
        val done = when (method) {
            GLOBAL_ACTION -> service.performGlobalAction(args.getInt(ACTION))
            INSERT_TEXT -> insertText(service, requireNotNull(args.getString(TEXT)))
            TAP -> tap(service, args.getInt(X), args.getInt(Y), args.getInt(COUNT, 1))
            MOTION -> motion(service, requireNotNull(args.getString(ACTION)), PointF(args.getInt(X).toFloat(), args.getInt(Y).toFloat()))
            else -> throw IllegalArgumentException("Unknown method: $method")
        }
        return Bundle().apply { putBoolean("return", done) }
    }

    /** Appends [text] to the focused field's text; false when no field has input focus. */
    private fun insertText(service: ListenableAccessibilityService, text: String): Boolean {
        val node = service.findFocus(AccessibilityNodeInfo.FOCUS_INPUT) ?: return false
        val hint = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && node.isShowingHintText
        val current = if (hint) "" else node.text?.toString().orEmpty()
        val arguments = Bundle().apply {
            putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, current + text)
        }
        return node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments)
    }

    /** Taps at ([x], [y]) [count] times in one gesture, each tap a short stroke. */
    private fun tap(service: ListenableAccessibilityService, x: Int, y: Int, count: Int): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return false
        val path = Path().apply { moveTo(x.toFloat(), y.toFloat()) }
        val gesture = GestureDescription.Builder().apply {
            repeat(count) { addStroke(GestureDescription.StrokeDescription(path, it * TAP_INTERVAL, TAP_DURATION)) }
        }.build()
        return service.dispatchGesture(gesture, null, null)
    }

    /**
     * DOWN holds a pointer at [point]; MOVE draws it on to [point]; UP lifts it there and CANCEL
     * where it is. Each part continues the held stroke; false when no stroke is held (or before
     * Android 8, which cannot continue one).
     */
    private fun motion(service: ListenableAccessibilityService, action: String, point: PointF): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        val next = if (action == "DOWN") {
            GestureDescription.StrokeDescription(Path().apply { moveTo(point.x, point.y) }, 0, TAP_DURATION, true)
        } else {
            val (stroke, last) = held ?: return false
            val to = if (action == "CANCEL") last else point
            stroke.continueStroke(Path().apply { moveTo(last.x, last.y); lineTo(to.x, to.y) }, 0, TAP_DURATION, action == "MOVE")
        }
        held = if (action == "DOWN" || action == "MOVE") next to point else null
        return service.dispatchGesture(GestureDescription.Builder().addStroke(next).build(), null, null)
    }

    companion object {
        const val GLOBAL_ACTION = "global_action"
        const val INSERT_TEXT = "insert_text"
        const val TAP = "tap"
        const val MOTION = "motion"
        const val ACTION = "action"
        const val TEXT = "text"
        const val X = "x"
        const val Y = "y"
        const val COUNT = "count"

        /** A tap's stroke, and the start of one tap to the next's (within the double-tap timeout). */
        private const val TAP_DURATION = 1L
        private const val TAP_INTERVAL = 100L

        /** The stroke held down between motion events, and where it is; null when none is. */
        @Volatile private var held: Pair<GestureDescription.StrokeDescription, PointF>? = null
    }
}
