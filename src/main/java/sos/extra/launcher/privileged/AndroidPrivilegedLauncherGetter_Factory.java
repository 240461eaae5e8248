/*
 * Dagger factory that builds a new AndroidPrivilegedLauncherGetter on each get call, from the
 * Context held by the injected InstanceFactory.
 */
package sos.extra.launcher.privileged;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class AndroidPrivilegedLauncherGetter_Factory implements Factory<AndroidPrivilegedLauncherGetter> {
    public final InstanceFactory contextFactory;

    public AndroidPrivilegedLauncherGetter_Factory(InstanceFactory contextFactory) {
        this.contextFactory = contextFactory;
    }

    @Override
    public AndroidPrivilegedLauncherGetter get() {
        // The cast is needed because the raw InstanceFactory returns Object.
        return new AndroidPrivilegedLauncherGetter((Context)this.contextFactory.get());
    }
}
