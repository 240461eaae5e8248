/*
 * One helper that turns a single stack frame into a short text.
 */
package io.torronix.androidx.bindservice

/**
 * Formats call-stack frames for the warnings that [_Internals] logs.
 */
internal object _Debug {
	/** The frame at [index] as "Class.method:line", or "<bottom of call stack>" past the end. */
	fun formatStackFrame(stackTrace: Array<StackTraceElement>, index: Int): String {
		// getOrNull gives null for a negative index as well as one past the end, so both print the
		// bottom marker.
		val frame = stackTrace.getOrNull(index) ?: return "<bottom of call stack>"
		return "${frame.className}.${frame.methodName}:${frame.lineNumber}"
	}
}
