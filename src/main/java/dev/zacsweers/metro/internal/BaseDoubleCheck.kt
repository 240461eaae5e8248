/*
 * The value getter first makes a lock-free volatile read and returns at once if a value is cached.
 * Otherwise it locks, checks again, calls the provider, stores the result and drops the provider.
 * get and invoke both route through value.
 */
package dev.zacsweers.metro.internal

import dev.zacsweers.metro.Provider

/**
 * Double-checked caching of a [provider]'s value. The provider is invoked at most once and
 * released once its value has been cached.
 */
public abstract class BaseDoubleCheck<T : Any>(provider: Provider<T>) : Provider<T>, Lazy<T> {
  private var provider: Provider<T>? = provider

  /**
   * A sentinel marks the empty state, so any real value, whatever it is, counts as cached.
   */
  @Volatile private var cachedValue: Any? = UNINITIALIZED

  final override fun isInitialized(): Boolean = cachedValue !== UNINITIALIZED

  public open fun get(): T = value

  final override val value: T
    get() {
      val d = cachedValue
      if (d !== UNINITIALIZED) {
        @Suppress("UNCHECKED_CAST")
        return d as T
      }

      // uninitialized up to here
      return synchronized(this) {
        var d1 = cachedValue
        if (d1 === UNINITIALIZED) {
          d1 = provider!!()
          // The lock is reentrant, so the provider may have reached this getter again on the same
          // thread and stored a value. An equal result is accepted, and a different one fails.
          val d2 = cachedValue
          check(d2 === UNINITIALIZED || d2 == d1) {
            "Scoped provider was invoked recursively returning different results: " +
              "$d2 & $d1. This is likely due to a circular dependency."
          }
          cachedValue = d1
          // Releasing the provider lets it be collected. Later reads take the cached branch, so
          // provider!! is not reached again.
          provider = null
        }
        @Suppress("UNCHECKED_CAST")
        d1 as T
      }
    }

  final override fun invoke(): T = value

  public override fun toString(): String =
    if (isInitialized()) "DoubleCheck(value=$cachedValue)" else "DoubleCheck(value=<not initialized>)"
}
