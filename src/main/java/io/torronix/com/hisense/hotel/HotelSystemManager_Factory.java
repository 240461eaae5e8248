/*
 * Supplies HotelSystemManager to Dagger, building each one from a Context resolved through the
 * stored instance provider.
 */
package io.torronix.com.hisense.hotel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class HotelSystemManager_Factory implements Factory<HotelSystemManager> {
    public final InstanceFactory contextProvider;

    public HotelSystemManager_Factory(InstanceFactory instanceFactory) {
        this.contextProvider = instanceFactory;
    }

    @Override
    public final HotelSystemManager get() {
        // A new manager is created on every call.
        return new HotelSystemManager((Context) this.contextProvider.get());
    }
}
