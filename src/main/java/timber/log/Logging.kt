@file:JvmName("Logging")

package timber.log

import android.util.Log

// Lambda-style logging on a Tree (for example one from Timber.tagged) and on Timber: the message
// is built only when the tree accepts the priority.

inline fun Tree.log(priority: Int, t: Throwable? = null, message: () -> String) {
  if (isLoggable(priority, null)) rawLog(priority, null, t, message())
}

inline fun Tree.v(t: Throwable? = null, message: () -> String) = log(Log.VERBOSE, t, message)
inline fun Tree.d(t: Throwable? = null, message: () -> String) = log(Log.DEBUG, t, message)
inline fun Tree.i(t: Throwable? = null, message: () -> String) = log(Log.INFO, t, message)
inline fun Tree.w(t: Throwable? = null, message: () -> String) = log(Log.WARN, t, message)
inline fun Tree.e(t: Throwable? = null, message: () -> String) = log(Log.ERROR, t, message)
inline fun Tree.wtf(t: Throwable? = null, message: () -> String) = log(Log.ASSERT, t, message)
inline fun Tree.verbose(t: Throwable? = null, message: () -> String) = log(Log.VERBOSE, t, message)
inline fun Tree.debug(t: Throwable? = null, message: () -> String) = log(Log.DEBUG, t, message)
inline fun Tree.info(t: Throwable? = null, message: () -> String) = log(Log.INFO, t, message)
inline fun Tree.warn(t: Throwable? = null, message: () -> String) = log(Log.WARN, t, message)
inline fun Tree.error(t: Throwable? = null, message: () -> String) = log(Log.ERROR, t, message)
inline fun Tree.assert(t: Throwable? = null, message: () -> String) = log(Log.ASSERT, t, message)

// Plain-message calls on a Tree.
fun Tree.v(message: String?) = log(Log.VERBOSE, null, null, message)
fun Tree.v(t: Throwable?, message: String? = null) = log(Log.VERBOSE, null, t, message)
fun Tree.d(message: String?) = log(Log.DEBUG, null, null, message)
fun Tree.d(t: Throwable?, message: String? = null) = log(Log.DEBUG, null, t, message)
fun Tree.i(message: String?) = log(Log.INFO, null, null, message)
fun Tree.i(t: Throwable?, message: String? = null) = log(Log.INFO, null, t, message)
fun Tree.w(message: String?) = log(Log.WARN, null, null, message)
fun Tree.w(t: Throwable?, message: String? = null) = log(Log.WARN, null, t, message)
fun Tree.e(message: String?) = log(Log.ERROR, null, null, message)
fun Tree.e(t: Throwable?, message: String? = null) = log(Log.ERROR, null, t, message)
fun Tree.info(message: String?) = log(Log.INFO, null, null, message)

inline fun Timber.verbose(t: Throwable? = null, message: () -> String) = lazyLog(Log.VERBOSE, t, message)
inline fun Timber.debug(t: Throwable? = null, message: () -> String) = lazyLog(Log.DEBUG, t, message)
inline fun Timber.info(t: Throwable? = null, message: () -> String) = lazyLog(Log.INFO, t, message)
inline fun Timber.warn(t: Throwable? = null, message: () -> String) = lazyLog(Log.WARN, t, message)
inline fun Timber.error(t: Throwable? = null, message: () -> String) = lazyLog(Log.ERROR, t, message)
inline fun Timber.assert(t: Throwable? = null, message: () -> String) = lazyLog(Log.ASSERT, t, message)
