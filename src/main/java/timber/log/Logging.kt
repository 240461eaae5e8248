/*
 * Extension functions that let a Tree or Timber take a message lambda, which runs only after the
 * priority check passes. The Tree variants hand off to the tree's own lazyLog, and the Timber
 * variants hand off to Timber.lazyLog, which asks the planted trees through isLoggable before it
 * calls the lambda. The long names verbose, debug, info, warn, error and assert exist only as
 * extensions, so calls by those names land here. JvmName gives Java callers the class Logging.
 */
@file:JvmName("Logging")

package timber.log

import android.util.Log

// Lambda-style logging on a Tree (for example one from Timber.tagged) and on Timber: the message
// is built only when the tree accepts the priority.


inline fun Tree.verbose(t: Throwable? = null, message: () -> String) = lazyLog(Log.VERBOSE, t, message)
inline fun Tree.debug(t: Throwable? = null, message: () -> String) = lazyLog(Log.DEBUG, t, message)
inline fun Tree.info(t: Throwable? = null, message: () -> String) = lazyLog(Log.INFO, t, message)
inline fun Tree.warn(t: Throwable? = null, message: () -> String) = lazyLog(Log.WARN, t, message)
inline fun Tree.error(t: Throwable? = null, message: () -> String) = lazyLog(Log.ERROR, t, message)
/**
 * assert maps to Log.ASSERT, the same priority Timber's wtf uses.
 */
inline fun Tree.assert(t: Throwable? = null, message: () -> String) = lazyLog(Log.ASSERT, t, message)

/**
 * Takes a ready string, so nothing is deferred; the tag and the throwable are passed as null.
 */
fun Tree.info(message: String?) = log(Log.INFO, null, null, message)

inline fun Timber.verbose(t: Throwable? = null, message: () -> String) = lazyLog(Log.VERBOSE, t, message)
inline fun Timber.debug(t: Throwable? = null, message: () -> String) = lazyLog(Log.DEBUG, t, message)
inline fun Timber.info(t: Throwable? = null, message: () -> String) = lazyLog(Log.INFO, t, message)
inline fun Timber.warn(t: Throwable? = null, message: () -> String) = lazyLog(Log.WARN, t, message)
inline fun Timber.error(t: Throwable? = null, message: () -> String) = lazyLog(Log.ERROR, t, message)
inline fun Timber.assert(t: Throwable? = null, message: () -> String) = lazyLog(Log.ASSERT, t, message)

// Import targets for files that import the short names; the members of Timber and Tree serve the
// calls.
inline fun Timber.v(t: Throwable? = null, message: () -> String) = lazyLog(Log.VERBOSE, t, message)
inline fun Timber.d(t: Throwable? = null, message: () -> String) = lazyLog(Log.DEBUG, t, message)
inline fun Timber.e(t: Throwable? = null, message: () -> String) = lazyLog(Log.ERROR, t, message)
