/*
 * Provides a helper that awaits a supplier only when it reports itself available, and a factory
 * for a supplier that caches the first value its block returns, guarded by a mutex so concurrent
 * callers share it; availability is true once a value is cached, otherwise the initializer
 * decides.
 */
package sos.extra.function

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * A null return means unavailable, but a supplier whose value is null also yields null.
 */
suspend fun <T : Any?> awaitIfAvailable(supplier: ConditionalSupplier<T>): T? {
    if (!supplier.isAvailable()) return null
    return supplier.await()
}

fun <T> LazyConditionalSupplier(
    context: CoroutineContext,
    initializer: suspend () -> Boolean = { true },
    block: suspend () -> T
): ConditionalSupplier<T> = object : ConditionalSupplier<T> {

    // Holds Uninitialized until block has produced a value.
    @Volatile
    private var value: Any? = Uninitialized.INSTANCE

    private val mutex = Mutex()

    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): T {
        if (value !== Uninitialized.INSTANCE) return value as T

        mutex.withLock {
            // Checked again under the lock so callers that waited on the mutex reuse the stored
            // value instead of running block again.
            if (value !== Uninitialized.INSTANCE) return value as T

            value = withContext(context) { block() }
            return value as T
        }
    }

    override suspend fun isAvailable(): Boolean {
        // Once a value is cached, initializer is never consulted again.
        if (value !== Uninitialized.INSTANCE) return true

        return initializer()
    }
}
