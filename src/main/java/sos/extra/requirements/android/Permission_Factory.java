/*
 * Holds the Context provider and the grant-attempts provider that Permission_Factory_Impl reads on
 * each create call; it builds no Permission itself.
 */
package sos.extra.requirements.android;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@SuppressWarnings("all")
public final class Permission_Factory {
    public final InstanceFactory context;
    public final Provider attemptsProvider;

    public Permission_Factory(InstanceFactory context, Provider attemptsProvider) {
        this.context = context;
        this.attemptsProvider = attemptsProvider;
    }
}
