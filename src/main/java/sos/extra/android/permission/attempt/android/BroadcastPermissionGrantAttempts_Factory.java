/*
 * Dagger factory that builds a new BroadcastPermissionGrantAttempts on every get(), taking the
 * Context from the wrapped instance factory. Nothing is cached, so each call yields a distinct
 * object.
 */
package sos.extra.android.permission.attempt.android;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class BroadcastPermissionGrantAttempts_Factory implements Factory<BroadcastPermissionGrantAttempts> {

    public final InstanceFactory contextFactory;

    public BroadcastPermissionGrantAttempts_Factory(InstanceFactory instanceFactory) {
        contextFactory = instanceFactory;
    }

    @Override // javax.inject.Provider
    public final BroadcastPermissionGrantAttempts get() {
        return new BroadcastPermissionGrantAttempts((Context) contextFactory.get());
    }

}
