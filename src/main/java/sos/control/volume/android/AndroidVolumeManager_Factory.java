/*
 * Dagger factory for AndroidVolumeManager. Each get reads a Context from an instance factory, an
 * AudioManager from the module factory and a SetStreamVolume from a provider, then builds a fresh
 * manager from them; the factory keeps no instance of its own.
 */
package sos.control.volume.android;

import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import sos.cc.injection.AndroidModule_AudioManagerFactory;

public final class AndroidVolumeManager_Factory implements Factory<AndroidVolumeManager> {

    public final InstanceFactory contextFactory;
    public final AndroidModule_AudioManagerFactory audioManagerFactory;
    public final Provider setStreamVolumeProvider;
    public AndroidVolumeManager_Factory(InstanceFactory contextFactory, AndroidModule_AudioManagerFactory audioManagerFactory, Provider setStreamVolumeProvider) {
        this.contextFactory = contextFactory;
        this.audioManagerFactory = audioManagerFactory;
        this.setStreamVolumeProvider = setStreamVolumeProvider;
    }

    @Override
    public AndroidVolumeManager get() {
        // The dependency sources are untyped, so these casts are checked only at runtime, and a
        // wrongly typed binding fails here with ClassCastException.
        return new AndroidVolumeManager(
                (Context)contextFactory.get(),
                (AudioManager)audioManagerFactory.get(),
                (SetStreamVolume)setStreamVolumeProvider.get()
        );
    }
}
