package io.torronix.androidx.bindservice

/**
 * Describes frames of a captured stack trace for warnings, as the platform's Debug does.
 */
internal object _Debug {
	/** "Class.method:line" of frame [depth], or a marker when the trace is shorter. */
	fun formatStackFrame(stackTrace: Array<StackTraceElement>, depth: Int): String {
		if (depth >= stackTrace.size) return "<bottom of call stack>"
		val frame = stackTrace[depth]
		return "${frame.className}.${frame.methodName}:${frame.lineNumber}"
	}
}
