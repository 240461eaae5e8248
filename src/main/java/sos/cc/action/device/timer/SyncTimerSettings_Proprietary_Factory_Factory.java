/*
 * Dagger factory for SyncTimerSettings.Proprietary.Factory. It has the same shape as the Native
 * variant: each get() constructs a fresh instance from the stored DelegateFactory and settings
 * provider, neither of which is resolved.
 */
package sos.cc.action.device.timer;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncTimerSettings_Proprietary_Factory_Factory implements Factory<SyncTimerSettings.Proprietary.Factory> {
    public final DelegateFactory delegateFactory;
    public final Provider settingsProvider;

    public SyncTimerSettings_Proprietary_Factory_Factory(DelegateFactory delegateFactory, Provider settingsProvider) {
        this.settingsProvider = settingsProvider;
        this.delegateFactory = delegateFactory;
    }

    @Override
    public SyncTimerSettings.Proprietary.Factory get() {
        // Constructor arguments are in the order delegate, then settings, even though the
        // constructor above assigns them in the reverse order.
        return new SyncTimerSettings.Proprietary.Factory(this.delegateFactory, this.settingsProvider);
    }
}
