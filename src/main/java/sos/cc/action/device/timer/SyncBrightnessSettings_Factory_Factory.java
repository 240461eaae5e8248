/*
 * Dagger factory that builds a new SyncBrightnessSettings.Factory on each get(). It passes a
 * DelegateFactory and a settings provider exactly as they were stored.
 */
package sos.cc.action.device.timer;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncBrightnessSettings_Factory_Factory implements Factory<SyncBrightnessSettings.Factory> {
    public final DelegateFactory delegateFactory;
    public final Provider settingsProvider;

    public SyncBrightnessSettings_Factory_Factory(DelegateFactory delegateFactory, Provider settingsProvider) {
        this.settingsProvider = settingsProvider;
        this.delegateFactory = delegateFactory;
    }

    @Override
    public SyncBrightnessSettings.Factory get() {
        // The DelegateFactory is passed itself rather than its value; Dagger uses DelegateFactory
        // to close dependency cycles, and its target is assigned after construction.
        return new SyncBrightnessSettings.Factory(this.delegateFactory, this.settingsProvider);
    }
}
