package sos.extra.wm;

import javax.inject.Provider;

import kotlin.collections.ArraysKt;

public abstract class Wms {
    /**
     * Providers pass straight to the switching implementations.
     */
    public static final WmRotation createRotation(Provider<?>... providers) {
        return new SwitchingWmRotationImpl(ArraysKt.e(providers));
    }

    public static final WmSize createSize(Provider<?>... providers) {
        return new SwitchingWmSizeImpl(ArraysKt.e(providers));
    }
}
