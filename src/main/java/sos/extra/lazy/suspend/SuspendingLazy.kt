package sos.extra.lazy.suspend

/**
 * Like Lazy, but the initializer may suspend; the value is computed once and cached.
 */
public interface SuspendingLazy<T> {

    /**
     * Gets the value of [SuspendingLazy]. The initializer lambda is only executed ON THE FIRST CALL.
     */
    public suspend fun await(): T

}

/** A [SuspendingLazy] whose [initializer] runs on the first [SuspendingLazy.await]. */
public fun <T> suspendingLazy(initializer: suspend () -> T): SuspendingLazy<T> = SuspendingLazyImpl(initializer)
