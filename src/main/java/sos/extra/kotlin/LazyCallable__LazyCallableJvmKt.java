/*
 * Picks a Lazy implementation matching the requested thread-safety mode.
 */
package sos.extra.kotlin;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import unnamed.IsLandscapeCallable;
import unnamed.ThrowHelper;

abstract class LazyCallable__LazyCallableJvmKt {

    public static final Lazy lazyByMode(IsLandscapeCallable initializer, LazyThreadSafetyMode mode) {
        // Kotlin declares the modes in the order SYNCHRONIZED, PUBLICATION, NONE. Ordinal 0
        // therefore gives a locked lazy, 1 a publication lazy and 2 the unsynchronized one.
        switch (mode.ordinal()) {
            case 0:
                return new SynchronizedLazyImpl<>(initializer);
            case 1:
                return new SafePublicationLazyImpl<>(initializer);
            case 2:
                return new UnsafeLazyImpl<>(initializer);
            default:
                ThrowHelper.throwNoWhenBranch();
                return null;
        }
    }
}
