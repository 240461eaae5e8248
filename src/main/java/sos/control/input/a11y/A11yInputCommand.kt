package sos.control.input.a11y

import android.os.Build
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import sos.a11y.service.AccessibilityCommand
import sos.a11y.service.ListenableAccessibilityService

/**
 * The accessibility service's side of [A11yInputEventDispatcher]: performs a global action or
 * types text into the field that has input focus. Answers "return": whether it was done.
 */
internal class A11yInputCommand : AccessibilityCommand {

    override suspend fun perform(service: ListenableAccessibilityService) =
        throw UnsupportedOperationException("A11yInputCommand takes arguments.")

    override suspend fun call(service: ListenableAccessibilityService, method: String, args: Bundle): Bundle {
        val done = when (method) {
            GLOBAL_ACTION -> service.performGlobalAction(args.getInt(ACTION))
            INSERT_TEXT -> insertText(service, requireNotNull(args.getString(TEXT)))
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

    companion object {
        const val GLOBAL_ACTION = "global_action"
        const val INSERT_TEXT = "insert_text"
        const val ACTION = "action"
        const val TEXT = "text"
    }
}
