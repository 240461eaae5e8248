@file:JvmName("LazyCallableKt")

package sos.extra.kotlin

import java.util.concurrent.Callable

/** A synchronized [Lazy] whose value comes from [initializer] on first access. */
fun <T> lazyCallable(initializer: Callable<T>): Lazy<T> = lazy { initializer.call() }
