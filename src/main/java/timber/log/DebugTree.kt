/*
 * A tree that writes to logcat, joining the message and the throwable's stack trace into one text.
 */
package timber.log

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

/** Writes to logcat under the call's tag, else [defaultTag]; a throwable's stack trace follows the message. */
open class DebugTree @JvmOverloads constructor(private val defaultTag: String? = null) : Tree() {

  override fun performLog(priority: Int, tag: String?, t: Throwable?, message: String?) {
    val text = buildString {
      if (message != null) append(message)
      if (t != null) {
        // The newline is added only after a message, so a null message with a throwable gives just
        // the trace.
        if (isNotEmpty()) append('\n')
        val sw = StringWriter()
        // use closes the PrintWriter, which flushes the whole trace into sw before append reads
        // it.
        PrintWriter(sw, false).use { t.printStackTrace(it) }
        append(sw)
      }
    }
    Log.println(priority, tag ?: defaultTag ?: "Timber", text)
  }
}
