/*
 * Lazy value whose initializer may run on several threads at once. Only the first result stored by
 * compareAndSet is kept, and every caller gets that value. Until then, d holds
 * UNINITIALIZED_VALUE.INSTANCE.
 */
package sos.extra.kotlin;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Lazy;

import unnamed.IsLandscapeCallable;

final class SafePublicationLazyImpl<T> implements Lazy<T>, Serializable {

    public static final Companion Companion = new Companion();

    // Finds the field "d" by name.
    public static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafePublicationLazyImpl.class, Object.class, "d");

    public volatile IsLandscapeCallable initializer;
    public volatile Object d;

    public SafePublicationLazyImpl(IsLandscapeCallable initializer) {
        this.initializer = initializer;
        d = UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public boolean isInitialized() {
        return d != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        Object current = d;
        if (current != UNINITIALIZED_VALUE.INSTANCE) {
            return (T) current;
        } else {
            IsLandscapeCallable init = initializer;
            if (init != null) {
                // Concurrent callers may each reach this call, so the initializer must tolerate
                // running more than once.
                Object typedValue = init.call();
                AtomicReferenceFieldUpdater updater = VALUE_UPDATER;
                do {
                    // The initializer is cleared only after a successful swap, so a null
                    // initializer implies d already holds a value.
                    if (updater.compareAndSet(this, UNINITIALIZED_VALUE.INSTANCE, typedValue)) {
                        initializer = null;
                        return (T) typedValue;
                    }
                } while (updater.get(this) == UNINITIALIZED_VALUE.INSTANCE);

                return (T) d;
            } else {
                return (T) d;
            }
        }
    }

    @Override
    public String toString() {
        // getValue is called only when already initialized, so toString never triggers
        // initialization.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public static final class Companion {
    }
}
