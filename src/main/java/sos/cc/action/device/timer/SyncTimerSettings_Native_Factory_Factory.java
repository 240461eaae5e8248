/*
 * Dagger factory that builds a new SyncTimerSettings.Native.Factory on each get(). The
 * DelegateFactory and the settings provider are forwarded unresolved.
 */
package sos.cc.action.device.timer;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncTimerSettings_Native_Factory_Factory implements Factory<SyncTimerSettings.Native.Factory> {
    public final DelegateFactory delegateFactory;
    public final Provider settingsProvider;

    public SyncTimerSettings_Native_Factory_Factory(DelegateFactory delegateFactory, Provider settingsProvider) {
        this.settingsProvider = settingsProvider;
        this.delegateFactory = delegateFactory;
    }

    @Override
    public SyncTimerSettings.Native.Factory get() {
        // Only references are passed here; the DelegateFactory may belong to a cycle whose target
        // is set later, so resolving it at this point is avoided.
        return new SyncTimerSettings.Native.Factory(this.delegateFactory, this.settingsProvider);
    }
}
