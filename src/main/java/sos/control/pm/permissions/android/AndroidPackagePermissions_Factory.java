/*
 * Builds an AndroidPackagePermissions on each get() call from a PackageManager and a Context; it
 * keeps no instance between calls.
 */
package sos.control.pm.permissions.android;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_PackageManagerFactory;

public final class AndroidPackagePermissions_Factory implements Factory<AndroidPackagePermissions> {

    public final InstanceFactory contextProvider;
    public final AndroidModule_PackageManagerFactory packageManagerProvider;

    public AndroidPackagePermissions_Factory(InstanceFactory instanceFactory, AndroidModule_PackageManagerFactory packageManagerFactory) {
        this.contextProvider = instanceFactory;
        this.packageManagerProvider = packageManagerFactory;
    }

    @Override
    public AndroidPackagePermissions get() {
        // The installer takes the package manager first and the context second, the reverse of
        // this factory's own constructor order.
        return new AndroidPackagePermissions(
                (PackageManager) this.packageManagerProvider.get(),
                (Context) this.contextProvider.get()
        );
    }
}
