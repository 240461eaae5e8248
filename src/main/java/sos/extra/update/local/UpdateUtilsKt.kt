/*
 * Maps list elements concurrently inside one coroutine scope.
 */
package sos.extra.update.local

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/** Sugar for [coroutineScope] + [awaitAll] + [map] */
internal suspend fun <T, R> List<T>.mapAsync(mapper: suspend (T) -> R): List<R> = coroutineScope {
  // awaitAll keeps input order, and one failing mapper cancels the others.
  map { async { mapper(it) } }.awaitAll()
}
