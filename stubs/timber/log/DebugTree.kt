// Stand-in for the Kotlin-first timber's DebugTree (that timber is not served; 5.0.1 has another API): a Tree that writes to android.util.Log under its tag.
package timber.log

import android.util.Log

open class DebugTree @JvmOverloads constructor(private val defaultTag: String = "App") : Tree() {
    override fun performLog(priority: Int, tag: String?, t: Throwable?, message: String?) {
        val text = StringBuilder(message.orEmpty())
        if (t != null) {
            val stackTrace = Log.getStackTraceString(t)
            if (!text.contains(stackTrace)) {
                if (text.isNotEmpty()) text.append('\n')
                text.append(stackTrace)
            }
        }
        Log.println(priority, tag ?: defaultTag, text.toString())
    }
}
