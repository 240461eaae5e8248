package timber.log

abstract class Tree {
  open fun isLoggable(priority: Int, tag: String? = null): Boolean {
    return true
  }

  /**
   * Only forwards when isLoggable accepts the priority and tag.
   */
  fun log(priority: Int, tag: String?, t: Throwable?, message: String?) {
    if (isLoggable(priority, tag)) {
      performLog(priority, tag, t, message)
    }
  }

  /**
   * Passes every call to performLog without consulting isLoggable, so subclasses filter nothing
   * here.
   */
  fun rawLog(priority: Int, tag: String?, t: Throwable?, message: String?) {
    performLog(priority, tag, t, message)
  }

  abstract fun performLog(priority: Int, tag: String?, t: Throwable?, message: String?)
}
