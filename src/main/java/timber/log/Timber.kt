/*
 * Sends each log call out to every planted tree. The trees are held in a volatile array that plant
 * and uproot replace whole under the object's lock, so log, isLoggable and trees each read one
 * snapshot without locking. The printf and lambda calls both ask isLoggable with no tag first, and
 * only then format or build the message and pass it to log. A tree from tagged sends its calls
 * back into the forest with its own tag filled in.
 */
package timber.log

import android.util.Log

/**
 * The forest: every call is offered to each planted [Tree], which decides by its own
 * [Tree.isLoggable] whether to log.
 */
object Timber {

  /**
   * The array is replaced and never changed in place, so a reader that fetched it keeps a
   * consistent list while a tree is planted; Volatile makes the new array visible to other
   * threads.
   */
  @Volatile
  private var forest: Array<Tree> = emptyArray()

  @JvmStatic
  fun plant(tree: Tree) {
    // += builds a new array with the tree appended, so planting the same tree twice makes it log
    // each call twice.
    synchronized(this) { forest += tree }
  }

  @JvmStatic
  fun uproot(tree: Tree) {
    synchronized(this) {
      // Throws IllegalArgumentException when the tree was never planted; the message shows the
      // tree's toString.
      require(tree in forest) { "Cannot uproot tree which is not planted: $tree" }
      // Removes every copy of the tree, compared by identity.
      forest = forest.filter { it !== tree }.toTypedArray()
    }
  }

  @JvmStatic
  fun uprootAll() {
    synchronized(this) { forest = emptyArray() }
  }

  /**
   * Returns a copy, so callers cannot change the forest through it.
   */
  @JvmStatic
  val trees: List<Tree> get() = forest.toList()

  /** True when at least one planted tree accepts the priority and tag. */
  @JvmStatic
  fun isLoggable(priority: Int, tag: String? = null): Boolean = forest.any { it.isLoggable(priority, tag) }

  @JvmStatic
  @JvmOverloads
  fun log(priority: Int, tag: String? = null, throwable: Throwable? = null, message: String?) {
    // With no tree planted the loop does nothing and the call is dropped.
    for (tree in forest) tree.log(priority, tag, throwable, message)
  }

  /** A tree that logs into the forest under [tag]. */
  @JvmStatic
  fun tagged(tag: String): Tree = TaggedTree(tag)

  /**
   * Holds nothing but its tag; logging through it goes back into Timber.log and reaches every
   * planted tree.
   */
  private class TaggedTree(private val tag: String) : Tree() {
    // A tag given with the call takes precedence over the tree's own tag.
    override fun isLoggable(priority: Int, tag: String?) = Timber.isLoggable(priority, tag ?: this.tag)
    override fun performLog(priority: Int, tag: String?, t: Throwable?, message: String?) =
      Timber.log(priority, tag ?: this.tag, t, message)
    // This text is what the uproot error message shows for the tree.
    override fun toString() = "Tagged($tag)"
  }

  // printf-style calls: the message is formatted only when args are given.
  @JvmStatic fun v(message: String?, vararg args: Any?) = format(Log.VERBOSE, null, message, args)
  @JvmStatic fun v(t: Throwable?, message: String?, vararg args: Any?) = format(Log.VERBOSE, t, message, args)
  @JvmStatic fun v(t: Throwable?) = format(Log.VERBOSE, t, null, emptyArray())
  @JvmStatic fun d(message: String?, vararg args: Any?) = format(Log.DEBUG, null, message, args)
  @JvmStatic fun d(t: Throwable?, message: String?, vararg args: Any?) = format(Log.DEBUG, t, message, args)
  @JvmStatic fun d(t: Throwable?) = format(Log.DEBUG, t, null, emptyArray())
  @JvmStatic fun i(message: String?, vararg args: Any?) = format(Log.INFO, null, message, args)
  @JvmStatic fun i(t: Throwable?, message: String?, vararg args: Any?) = format(Log.INFO, t, message, args)
  @JvmStatic fun i(t: Throwable?) = format(Log.INFO, t, null, emptyArray())
  @JvmStatic fun w(message: String?, vararg args: Any?) = format(Log.WARN, null, message, args)
  @JvmStatic fun w(t: Throwable?, message: String?, vararg args: Any?) = format(Log.WARN, t, message, args)
  @JvmStatic fun w(t: Throwable?) = format(Log.WARN, t, null, emptyArray())
  @JvmStatic fun e(message: String?, vararg args: Any?) = format(Log.ERROR, null, message, args)
  @JvmStatic fun e(t: Throwable?, message: String?, vararg args: Any?) = format(Log.ERROR, t, message, args)
  @JvmStatic fun e(t: Throwable?) = format(Log.ERROR, t, null, emptyArray())
  @JvmStatic fun wtf(message: String?, vararg args: Any?) = format(Log.ASSERT, null, message, args)
  @JvmStatic fun wtf(t: Throwable?, message: String?, vararg args: Any?) = format(Log.ASSERT, t, message, args)
  @JvmStatic fun wtf(t: Throwable?) = format(Log.ASSERT, t, null, emptyArray())

  // Lambda calls: the message is built only when some tree will log it.
  inline fun v(t: Throwable? = null, message: () -> String) = lazyLog(Log.VERBOSE, t, message)
  inline fun d(t: Throwable? = null, message: () -> String) = lazyLog(Log.DEBUG, t, message)
  inline fun i(t: Throwable? = null, message: () -> String) = lazyLog(Log.INFO, t, message)
  inline fun w(t: Throwable? = null, message: () -> String) = lazyLog(Log.WARN, t, message)
  inline fun e(t: Throwable? = null, message: () -> String) = lazyLog(Log.ERROR, t, message)
  inline fun wtf(t: Throwable? = null, message: () -> String) = lazyLog(Log.ASSERT, t, message)

  /**
   * Public because the public inline callers are copied into other modules, and their bodies may
   * reach only public members. The lambda runs only when some tree accepts the priority.
   */
  inline fun lazyLog(priority: Int, t: Throwable?, message: () -> String) {
    if (isLoggable(priority, null)) log(priority, null, t, message())
  }

  /**
   * Checks isLoggable first, so no string is formatted when no tree wants it.
   */
  private fun format(priority: Int, t: Throwable?, message: String?, args: Array<out Any?>) {
    if (!isLoggable(priority, null)) return
    // Formats only when arguments are given: d("%d items", 3) logs "3 items", while d("100%") is
    // logged as it stands, without formatting, and so without throwing.
    val text = if (message != null && args.isNotEmpty()) message.format(*args) else message
    log(priority, null, t, text)
  }
}
