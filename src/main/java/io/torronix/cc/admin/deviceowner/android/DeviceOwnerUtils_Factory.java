/*
 * Supplies DeviceOwnerUtils to Dagger by resolving a Context, a DevicePolicyManager and a Runner
 * from three providers on each get call.
 */
package io.torronix.cc.admin.deviceowner.android;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;
import sos.extra.cmd.runner.Runner;

public final class DeviceOwnerUtils_Factory implements Factory<DeviceOwnerUtils> {
    public final InstanceFactory contextFactory;
    public final AndroidModule_DevicePolicyManagerFactory dpmProvider;
    public final DelegateFactory runnerProvider;

    public DeviceOwnerUtils_Factory(InstanceFactory instanceFactory,
            AndroidModule_DevicePolicyManagerFactory androidModule_DevicePolicyManagerFactory,
            DelegateFactory delegateFactory) {
        this.contextFactory = instanceFactory;
        this.dpmProvider = androidModule_DevicePolicyManagerFactory;
        this.runnerProvider = delegateFactory;
    }

    @Override
    public final DeviceOwnerUtils get() {
        // Providers are read only here, at call time, so each instance gets the values current
        // then; the Runner comes through a Dagger DelegateFactory, which has to be linked to its
        // target before the first get.
        return new DeviceOwnerUtils((Context) this.contextFactory.get(),
                (DevicePolicyManager) this.dpmProvider.get(), (Runner) this.runnerProvider.get());
    }
}
