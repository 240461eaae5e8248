/*
 * Dagger factory that builds a new BlockingAndroidPackageUninstaller on each get(). It resolves a
 * Context, a PackageManager and a DevicePolicyManager from their factories in that order and
 * passes all three to the constructor.
 */
package sos.control.pm.uninstall.android;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;
import sos.cc.injection.AndroidModule_PackageManagerFactory;

public final class BlockingAndroidPackageUninstaller_Factory implements Factory<BlockingAndroidPackageUninstaller> {
    /**
     * InstanceFactory hands back the one instance bound into the graph, so all uninstallers built
     * here share that Context.
     */
    public final InstanceFactory contextFactory;

    public final AndroidModule_PackageManagerFactory packageManagerFactory;

    public final AndroidModule_DevicePolicyManagerFactory devicePolicyManagerFactory;

    public BlockingAndroidPackageUninstaller_Factory(InstanceFactory contextFactory, AndroidModule_PackageManagerFactory packageManagerFactory, AndroidModule_DevicePolicyManagerFactory devicePolicyManagerFactory) {
        this.contextFactory = contextFactory;
        this.packageManagerFactory = packageManagerFactory;
        this.devicePolicyManagerFactory = devicePolicyManagerFactory;
    }

    @Override
    public final BlockingAndroidPackageUninstaller get() {
        // Java evaluates the arguments left to right, so if the PackageManager factory throws, the
        // DevicePolicyManager factory is never called.
        return new BlockingAndroidPackageUninstaller((Context) contextFactory.get(), (PackageManager) packageManagerFactory.get(), (DevicePolicyManager) devicePolicyManagerFactory.get());
    }
}
