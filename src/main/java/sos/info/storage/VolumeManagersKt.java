/*
 * Wraps a VolumeManager in a CanWriteOnlyVolumeManagerScopeImpl and returns the wrapper.
 */
package sos.info.storage;

public abstract class VolumeManagersKt {
    public static VolumeManager asWriteOnly(VolumeManager volumeManager) {
        return new CanWriteOnlyVolumeManagerScopeImpl(volumeManager);
    }
}
