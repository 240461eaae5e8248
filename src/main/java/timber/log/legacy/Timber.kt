/*
 * A tag-free printf facade that forwards each call to the main Timber, which decides whether to
 * format and log. Only w and e have overloads that take a throwable alone.
 */
package timber.log.legacy

import timber.log.Timber as Forest

/** printf-style logging without a tag, forwarded to [timber.log.Timber]. */
object Timber {
  /**
   * The spread *args passes the arguments one by one; without it the array would arrive as a
   * single vararg element.
   */
  @JvmStatic fun v(message: String?, vararg args: Any?) = Forest.v(message, *args)
  @JvmStatic fun v(t: Throwable?, message: String?, vararg args: Any?) = Forest.v(t, message, *args)
  @JvmStatic fun d(message: String?, vararg args: Any?) = Forest.d(message, *args)
  @JvmStatic fun d(t: Throwable?, message: String?, vararg args: Any?) = Forest.d(t, message, *args)
  @JvmStatic fun i(message: String?, vararg args: Any?) = Forest.i(message, *args)
  @JvmStatic fun i(t: Throwable?, message: String?, vararg args: Any?) = Forest.i(t, message, *args)
  @JvmStatic fun w(message: String?, vararg args: Any?) = Forest.w(message, *args)
  @JvmStatic fun w(t: Throwable?, message: String?, vararg args: Any?) = Forest.w(t, message, *args)
  @JvmStatic fun w(t: Throwable?) = Forest.w(t)
  @JvmStatic fun e(message: String?, vararg args: Any?) = Forest.e(message, *args)
  @JvmStatic fun e(t: Throwable?, message: String?, vararg args: Any?) = Forest.e(t, message, *args)
  @JvmStatic fun e(t: Throwable?) = Forest.e(t)
}
