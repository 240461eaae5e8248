/*
 * Holds the three dependency sources of an AndroidVolumeManager but builds nothing itself.
 * AndroidVolumeManager_Factory_Impl reads these public fields directly when it creates a manager.
 */
package sos.info.storage.android;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_StorageManagerFactory;

public final class AndroidVolumeManager_Factory {
    public final InstanceFactory context;
    public final AndroidModule_StorageManagerFactory storageManagerFactory;
    /**
     * Must yield PermissionGrantAttempts, the type that the creating code casts it to.
     */
    public final Provider dependencyProvider;

    public AndroidVolumeManager_Factory(
            InstanceFactory context,
            AndroidModule_StorageManagerFactory storageManagerFactory,
            Provider dependencyProvider
    ) {
        this.context = context;
        this.storageManagerFactory = storageManagerFactory;
        this.dependencyProvider = dependencyProvider;
    }
}
