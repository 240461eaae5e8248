/*
 * Dagger factory that builds a new PartnerConfigurationManager on each get call, from the Context
 * held by the injected InstanceFactory.
 */
package sos.extra.launcher.applist.activity.partner;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class PartnerConfigurationManager_Factory implements Factory<PartnerConfigurationManager> {
    public final InstanceFactory contextFactory;

    public PartnerConfigurationManager_Factory(InstanceFactory contextFactory) {
        this.contextFactory = contextFactory;
    }

    @Override
    public PartnerConfigurationManager get() {
        // The cast is needed because the raw InstanceFactory returns Object.
        return new PartnerConfigurationManager((Context)this.contextFactory.get());
    }
}
