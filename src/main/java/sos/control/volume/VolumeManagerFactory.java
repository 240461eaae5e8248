/*
 * Wraps a primary VolumeManager and any number of secondary providers, in argument order, into a
 * SwitchingVolumeManagerImpl.
 */
package sos.control.volume;

import javax.inject.Provider;

import kotlin.collections.ArraysKt;

public abstract class VolumeManagerFactory {

    public static final VolumeManager createSwitching(
            final VolumeManager primary,
            final Provider... secondary
    ) {
        return new SwitchingVolumeManagerImpl(
                primary,
                (java.util.List) ArraysKt.asList(secondary)
        );
    }
}
