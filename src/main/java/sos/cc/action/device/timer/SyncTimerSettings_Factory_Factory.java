/*
 * Dagger factory for SyncTimerSettings.Factory. Unlike the sibling factories, it resolves its
 * dependency at get() time and passes the resulting Map.
 */
package sos.cc.action.device.timer;

import dagger.internal.Factory;
import dagger.internal.MapProviderFactory;

import java.util.Map;

public final class SyncTimerSettings_Factory_Factory implements Factory<SyncTimerSettings.Factory> {
    public final MapProviderFactory mapProvider;

    public SyncTimerSettings_Factory_Factory(MapProviderFactory mapProvider) {
        this.mapProvider = mapProvider;
    }

    @Override
    public SyncTimerSettings.Factory get() {
        // MapProviderFactory.get() yields a map from keys to providers, cast raw here to the Map
        // the constructor takes.
        return new SyncTimerSettings.Factory((Map) this.mapProvider.get());
    }
}
