/*
 * Combines any number of SetStreamVolume providers, in argument order, into one
 * SwitchingSetStreamVolumeImpl.
 */
package sos.control.volume.android;

import javax.inject.Provider;

import kotlin.collections.ArraysKt;

public abstract class SetStreamVolumeFactory {

    public static final SetStreamVolume createSwitching(
            final Provider... providers
    ) {
        return new SwitchingSetStreamVolumeImpl((java.util.List) ArraysKt.asList(providers));
    }
}
