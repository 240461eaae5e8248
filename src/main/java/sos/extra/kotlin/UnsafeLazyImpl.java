/*
 * Lazy value without any synchronization for single-threaded use. The first getValue runs the
 * initializer, stores the result and drops the initializer.
 */
package sos.extra.kotlin;

import java.io.Serializable;

import kotlin.Lazy;

import unnamed.IsLandscapeCallable;

public final class UnsafeLazyImpl<T> implements Lazy<T>, Serializable {

    public IsLandscapeCallable initializer;
    public Object value;

    public UnsafeLazyImpl(IsLandscapeCallable initializer) {
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public boolean isInitialized() {
        return value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        if (value == UNINITIALIZED_VALUE.INSTANCE) {
            IsLandscapeCallable it = initializer;
            // getClass turns a null initializer into NullPointerException.
            it.getClass();
            value = it.call();
            // Clearing the initializer releases it once the value is stored. Later calls return
            // the value because it is no longer the sentinel.
            initializer = null;
        }
        return (T) value;
    }

    @Override
    public String toString() {
        // The initialization check keeps toString from running the initializer.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
