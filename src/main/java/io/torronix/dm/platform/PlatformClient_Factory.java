package io.torronix.dm.platform;

import android.content.Context;

import dagger.internal.Provider;

import unnamed.DaggerFunction0Provider;

public final class PlatformClient_Factory implements Provider<PlatformClient2> {

    public final DaggerFunction0Provider provider;

    public PlatformClient_Factory(DaggerFunction0Provider provider) {
        this.provider = provider;
    }

    /**
     * Each get() builds a new PlatformClient2 from the supplied Context, and nothing here caches
     * it.
     */
    @Override
    public PlatformClient2 get() {
        return new PlatformClient2((Context) provider.get());
    }
}
