/*
 * Dagger factory that builds a new AndroidPackageStarter on each get(). It resolves the Context
 * from an InstanceFactory at that point and passes only that Context to the starter's constructor.
 */
package sos.control.pm.start.android;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;
import sos.cc.injection.AndroidModule_PackageManagerFactory;

public final class AndroidPackageStarter_Factory implements Factory<AndroidPackageStarter> {
    /**
     * InstanceFactory returns the single instance it was created with, so every starter built here
     * shares one Context.
     */
    public final InstanceFactory contextFactory;

    public final AndroidModule_PackageManagerFactory packageManagerFactory;

    public final AndroidModule_DevicePolicyManagerFactory devicePolicyManagerFactory;

    public AndroidPackageStarter_Factory(InstanceFactory contextFactory, AndroidModule_PackageManagerFactory packageManagerFactory, AndroidModule_DevicePolicyManagerFactory devicePolicyManagerFactory) {
        this.contextFactory = contextFactory;
        this.packageManagerFactory = packageManagerFactory;
        this.devicePolicyManagerFactory = devicePolicyManagerFactory;
    }

    @Override
    public final AndroidPackageStarter get() {
        return new AndroidPackageStarter((Context) contextFactory.get());
    }
}
