/*
 * Defines a logging sink that subclasses complete by implementing performLog. The log method
 * checks isLoggable first, while rawLog skips that check. The inline lambda overloads call
 * isLoggable before they build the message, so the lambda runs only for priorities the tree
 * accepts. Every convenience call passes a null tag.
 */
package timber.log

import android.util.Log

abstract class Tree {
  /**
   * By default this accepts every priority and tag, so nothing is filtered until a subclass
   * overrides it.
   */
  open fun isLoggable(priority: Int, tag: String? = null): Boolean {
    return true
  }

  fun log(priority: Int, tag: String?, t: Throwable?, message: String?) {
    if (isLoggable(priority, tag)) {
      performLog(priority, tag, t, message)
    }
  }

  /**
   * This skips isLoggable, so the caller must already have filtered; lazyLog relies on this to
   * avoid checking twice.
   */
  fun rawLog(priority: Int, tag: String?, t: Throwable?, message: String?) {
    performLog(priority, tag, t, message)
  }

  abstract fun performLog(priority: Int, tag: String?, t: Throwable?, message: String?)

  // Lambda calls: the message is built only when this tree accepts the priority.
  inline fun v(t: Throwable? = null, message: () -> String) = lazyLog(Log.VERBOSE, t, message)
  inline fun d(t: Throwable? = null, message: () -> String) = lazyLog(Log.DEBUG, t, message)
  inline fun i(t: Throwable? = null, message: () -> String) = lazyLog(Log.INFO, t, message)
  inline fun w(t: Throwable? = null, message: () -> String) = lazyLog(Log.WARN, t, message)
  inline fun e(t: Throwable? = null, message: () -> String) = lazyLog(Log.ERROR, t, message)
  inline fun wtf(t: Throwable? = null, message: () -> String) = lazyLog(Log.ASSERT, t, message)

  /**
   * The filter is checked with a null tag, and message() is called only after that check passes.
   * For example, if a tree rejects Log.DEBUG, then d { build() } never calls build().
   */
  inline fun lazyLog(priority: Int, t: Throwable?, message: () -> String) {
    if (isLoggable(priority, null)) rawLog(priority, null, t, message())
  }

  // Plain-message calls.
  fun v(message: String?) = log(Log.VERBOSE, null, null, message)
  /**
   * Each Throwable overload defaults message to null, so a call like v(t) logs only the throwable.
   */
  fun v(t: Throwable?, message: String? = null) = log(Log.VERBOSE, null, t, message)
  fun d(message: String?) = log(Log.DEBUG, null, null, message)
  fun d(t: Throwable?, message: String? = null) = log(Log.DEBUG, null, t, message)
  fun i(message: String?) = log(Log.INFO, null, null, message)
  fun i(t: Throwable?, message: String? = null) = log(Log.INFO, null, t, message)
  fun w(message: String?) = log(Log.WARN, null, null, message)
  fun w(t: Throwable?, message: String? = null) = log(Log.WARN, null, t, message)
  fun e(message: String?) = log(Log.ERROR, null, null, message)
  fun e(t: Throwable?, message: String? = null) = log(Log.ERROR, null, t, message)
}
