/*
 * Supplies BraviaWebApiVolumeManager instances to Dagger. It takes an AndroidVolumeManager and a
 * BraviaWebApi from the two providers stored at construction.
 */
package sos.control.volume.sony.bravia;

import dagger.internal.Factory;

import io.torronix.vendor.sony.bravia.webapi.BraviaWebApi;

import javax.inject.Provider;

import sos.control.volume.android.AndroidVolumeManager;

public final class BraviaWebApiVolumeManager_Factory implements Factory<BraviaWebApiVolumeManager> {

    public final Provider<AndroidVolumeManager> androidVolumeManagerProvider;

    public final Provider<BraviaWebApi> braviaWebApiProvider;

    public BraviaWebApiVolumeManager_Factory(
        Provider<AndroidVolumeManager> androidVolumeManagerProvider,
        Provider<BraviaWebApi> braviaWebApiProvider
    ) {
        this.androidVolumeManagerProvider = androidVolumeManagerProvider;
        this.braviaWebApiProvider = braviaWebApiProvider;
    }

    @Override
    public BraviaWebApiVolumeManager get() {
        // Each call builds a new manager. The providers are queried in the constructor's parameter
        // order, so repeated calls never return the same manager object.
        return new BraviaWebApiVolumeManager(
            androidVolumeManagerProvider.get(),
            braviaWebApiProvider.get()
        );
    }
}
