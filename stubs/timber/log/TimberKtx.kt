// Stand-in for the Kotlin-first timber's lazy-message loggers (that timber is not served): extensions on Tree and on 5.0.1's Timber that build the message only when it is logged.
package timber.log

import android.util.Log

@PublishedApi
internal inline fun Tree.logIf(priority: Int, throwable: Throwable?, message: () -> String) {
    if (isLoggable(priority, null)) log(priority, null, throwable, message())
}

inline fun Tree.v(throwable: Throwable? = null, message: () -> String) = logIf(Log.VERBOSE, throwable, message)
inline fun Tree.d(throwable: Throwable? = null, message: () -> String) = logIf(Log.DEBUG, throwable, message)
inline fun Tree.i(throwable: Throwable? = null, message: () -> String) = logIf(Log.INFO, throwable, message)
inline fun Tree.w(throwable: Throwable? = null, message: () -> String) = logIf(Log.WARN, throwable, message)
inline fun Tree.e(throwable: Throwable? = null, message: () -> String) = logIf(Log.ERROR, throwable, message)
inline fun Tree.verbose(throwable: Throwable? = null, message: () -> String) = logIf(Log.VERBOSE, throwable, message)
inline fun Tree.debug(throwable: Throwable? = null, message: () -> String) = logIf(Log.DEBUG, throwable, message)
inline fun Tree.info(throwable: Throwable? = null, message: () -> String) = logIf(Log.INFO, throwable, message)
inline fun Tree.error(throwable: Throwable? = null, message: () -> String) = logIf(Log.ERROR, throwable, message)

@PublishedApi
internal inline fun Timber.Forest.logIf(priority: Int, throwable: Throwable?, message: () -> String) {
    if (treeCount > 0) log(priority, throwable, message())
}

inline fun Timber.Forest.v(throwable: Throwable? = null, message: () -> String) = logIf(Log.VERBOSE, throwable, message)
inline fun Timber.Forest.d(throwable: Throwable? = null, message: () -> String) = logIf(Log.DEBUG, throwable, message)
inline fun Timber.Forest.i(throwable: Throwable? = null, message: () -> String) = logIf(Log.INFO, throwable, message)
inline fun Timber.Forest.w(throwable: Throwable? = null, message: () -> String) = logIf(Log.WARN, throwable, message)
inline fun Timber.Forest.e(throwable: Throwable? = null, message: () -> String) = logIf(Log.ERROR, throwable, message)
inline fun Timber.Forest.verbose(throwable: Throwable? = null, message: () -> String) = logIf(Log.VERBOSE, throwable, message)
inline fun Timber.Forest.debug(throwable: Throwable? = null, message: () -> String) = logIf(Log.DEBUG, throwable, message)
inline fun Timber.Forest.info(throwable: Throwable? = null, message: () -> String) = logIf(Log.INFO, throwable, message)
inline fun Timber.Forest.error(throwable: Throwable? = null, message: () -> String) = logIf(Log.ERROR, throwable, message)

/** A Tree that logs through the planted trees under a fixed tag. */
fun Timber.Forest.tagged(tag: String): Tree = TaggedTree(tag)

private class TaggedTree(private val defaultTag: String) : Tree() {
    override fun performLog(priority: Int, tag: String?, t: Throwable?, message: String?) {
        Timber.tag(tag ?: defaultTag).log(priority, t, message)
    }
}

/** Plants a Kotlin-first Tree among 5.0.1's trees: each log call reaches it with its priority, tag and throwable. */
fun Timber.Forest.plant(tree: Tree) = plant(object : Timber.Tree() {
    override fun isLoggable(tag: String?, priority: Int) = tree.isLoggable(priority, tag)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        tree.log(priority, tag, t, message)
    }
})
