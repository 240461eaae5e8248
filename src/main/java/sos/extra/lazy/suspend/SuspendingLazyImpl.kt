/*
 * Runs a suspending initializer once under a Mutex and caches the result. A volatile sentinel
 * check skips the lock once a value is stored.
 */
package sos.extra.lazy.suspend

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class SuspendingLazyImpl<T>(initializer: suspend () -> T) : SuspendingLazy<T> {

    private var initializer: (suspend () -> T)? = initializer
    @Volatile
    private var value: Any? = Uninitialized.INSTANCE
    private val mutex = Mutex()

    override suspend fun await(): T {
        if (value === Uninitialized.INSTANCE) {
            mutex.withLock {
                if (value === Uninitialized.INSTANCE) {
                    value = initializer!!.invoke()
                    // Dropping the initializer releases what the lambda captured. If invoke
                    // throws, value stays uninitialized and the next await retries.
                    initializer = null
                }
            }
        }
        return value as T
    }
}
