package sos.extra.function

/**
 * Callers check isAvailable first; awaitIfAvailable returns null when it is false.
 */
interface ConditionalSupplier<out T> {

    suspend fun isAvailable(): Boolean
    suspend fun await(): T

    // Another name callers use for await.
    suspend fun get(): T = await()
}
