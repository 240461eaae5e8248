/*
 * Dagger Factory that builds a new IsDeviceOwner on every get call, first taking a Context and
 * then a DevicePolicyManager from its two providers.
 */
package sos.extra.requirements.android;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;

@SuppressWarnings("all")
public final class IsDeviceOwner_Factory implements Factory<IsDeviceOwner> {
    public final InstanceFactory context;
    public final AndroidModule_DevicePolicyManagerFactory devicePolicyManagerFactory;

    public IsDeviceOwner_Factory(InstanceFactory context, AndroidModule_DevicePolicyManagerFactory devicePolicyManagerFactory) {
        this.context = context;
        this.devicePolicyManagerFactory = devicePolicyManagerFactory;
    }

    @Override
    public final IsDeviceOwner get() {
        // The providers are raw types, so each value is cast here; a provider bound to the wrong
        // type fails at this point with a ClassCastException, not at construction.
        Context context = (Context)this.context.get();
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager)this.devicePolicyManagerFactory.get();
        return new IsDeviceOwner(context, devicePolicyManager);
    }
}
