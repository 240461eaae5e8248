package sos.extra.kotlin;

import java.util.concurrent.Callable;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import unnamed.IsLandscapeCallable;

public abstract class LazyCallable {

    /**
     * Chooses the Lazy implementation from the thread-safety mode.
     */
    public static final Lazy lazy(IsLandscapeCallable initializer, LazyThreadSafetyMode mode) {
        return LazyCallable__LazyCallableJvmKt.lazyByMode(initializer, mode);
    }

    // the function with a provided callable will differ from the function above
    public static final Lazy lazyCallable(Callable initializer) {
        return new SynchronizedLazyImpl<>(initializer);
    }
}
