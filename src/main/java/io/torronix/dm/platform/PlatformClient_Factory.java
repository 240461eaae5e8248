package io.torronix.dm.platform;

import android.content.Context;

import dagger.internal.Provider;

import unnamed.DaggerFunction0Provider;

public final class PlatformClient_Factory implements Provider<PlatformClient> {

    public final DaggerFunction0Provider provider;

    public PlatformClient_Factory(DaggerFunction0Provider provider) {
        this.provider = provider;
    }

    /**
     * Each get() builds a new PlatformClient from the supplied Context, and nothing here caches
     * it.
     */
    @Override
    public PlatformClient get() {
        return new PlatformClient((Context) provider.get());
    }
}
