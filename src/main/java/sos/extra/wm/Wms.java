/*
 * Builds switching rotation and size implementations from provider varargs, each wrapped as a list
 * view of the array.
 */
package sos.extra.wm;

import javax.inject.Provider;

import kotlin.collections.ArraysKt;

public abstract class Wms {
    public static final WmRotation createRotation(Provider<?>... providers) {
        return new SwitchingWmRotationImpl(ArraysKt.asList(providers));
    }

    /** Another name callers use for createSize. */
    public static final WmSize create(Provider<?>... providers) {
        return createSize(providers);
    }

    public static final WmSize createSize(Provider<?>... providers) {
        return new SwitchingWmSizeImpl((java.util.List) ArraysKt.asList(providers));
    }
}
