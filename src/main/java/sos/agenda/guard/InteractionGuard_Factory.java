/*
 * Dagger factory that builds an InteractionGuard from a fixed Context instance and a DataMarker
 * obtained from a javax.inject Provider.
 */
package sos.agenda.guard;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class InteractionGuard_Factory implements Factory<InteractionGuard> {
    public final InstanceFactory<Context> contextProvider;
    public final Provider<sos.agenda.guard.DataMarker> markerProvider;
    public InteractionGuard_Factory(InstanceFactory<Context> contextProvider,
            Provider<sos.agenda.guard.DataMarker> markerProvider) {
        this.contextProvider = contextProvider;
        this.markerProvider = markerProvider;
    }
    @Override
    public InteractionGuard get() {
        // Context and marker are taken from their providers on each call, so every get returns a
        // separate guard.
        Context context = contextProvider.get();
        DataMarker marker = markerProvider.get();
        InteractionGuard instance = new InteractionGuard(context, marker);
        return instance;
    }
}
