/*
 * Dagger factory that builds a new AndroidSetStreamVolume on every get, asking the module factory
 * for the AudioManager again at each call.
 */
package sos.control.volume.android;

import android.media.AudioManager;

import dagger.internal.Factory;

import sos.cc.injection.AndroidModule_AudioManagerFactory;

public final class AndroidSetStreamVolume_Factory implements Factory<AndroidSetStreamVolume> {

    public final AndroidModule_AudioManagerFactory audioManagerFactory;
    public AndroidSetStreamVolume_Factory(AndroidModule_AudioManagerFactory audioManagerFactory) {
        this.audioManagerFactory = audioManagerFactory;
    }

    @Override
    public AndroidSetStreamVolume get() {
        return new AndroidSetStreamVolume(
                (AudioManager)audioManagerFactory.get()
        );
    }
}
