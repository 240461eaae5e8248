/*
 * Caches one result of a suspending supplier: the first await runs function under a mutex, and
 * later calls read the volatile field without locking.
 */
package sos.extra.function

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Invokes [function] only when [await] is called for the first time.
 */
class LazyConditionalSupplier(
    private val isAvailable: suspend () -> Boolean,
    private val function: suspend () -> Any?,
) : ConditionalSupplier<Any?> {

    @Volatile
    private var value: Any? = Uninitialized.INSTANCE

    private val mutex = Mutex()

    override suspend fun await(): Any? {
        if (value !== Uninitialized.INSTANCE) {
            return value
        }

        mutex.withLock {
            // Rechecked under the lock so that racing first callers run function only once; if it
            // throws, the sentinel stays and the next await retries.
            if (value === Uninitialized.INSTANCE) {
                // Maybe set.
                value = function()
            }
        }

        return value
    }

    override suspend fun isAvailable(): Boolean {
        return if (value !== Uninitialized.INSTANCE) {
            // If set.
            true
        } else {
            isAvailable.invoke()
        }
    }
}
