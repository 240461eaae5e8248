package dev.zacsweers.metro.interop.jakarta

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.provider

/**
 * Converts a Dagger provider to a Metro Provider, wrapping it with metro's [provider] unless the
 * adapter already is a Metro Provider.
 */
public fun <T : Any> asMetroProvider(provider: dagger.internal.Provider<T>): Provider<T> {
  // Each call to o delegates to provider.get() and is not cached.
  val o: () -> T = object : () -> T {
    override fun invoke(): T = provider.get()
  }
  return when (o) {
    is Provider<T> -> o
    else -> provider(o)
  }
}
