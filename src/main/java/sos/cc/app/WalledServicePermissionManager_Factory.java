/*
 * Dagger factory for WalledServicePermissionManager. Each get() builds a new instance from the
 * application's ApplicationInfo and the PackageManager, both obtained from module factories at
 * call time.
 */
package sos.cc.app;

import dagger.internal.Factory;

import sos.cc.injection.AndroidModule_PackageManagerFactory;
import sos.cc.injection.ApplicationModule_Companion_ApplicationInfoFactory;

public final class WalledServicePermissionManager_Factory implements Factory<WalledServicePermissionManager> {
    public final ApplicationModule_Companion_ApplicationInfoFactory applicationInfoFactory;
    public final AndroidModule_PackageManagerFactory packageManagerFactory;

    public WalledServicePermissionManager_Factory(ApplicationModule_Companion_ApplicationInfoFactory applicationInfoFactory, AndroidModule_PackageManagerFactory packageManagerFactory) {
        this.applicationInfoFactory = applicationInfoFactory;
        this.packageManagerFactory = packageManagerFactory;
    }

    @Override
    public WalledServicePermissionManager get() {
        // The ApplicationInfo comes first and the PackageManager second, which matches the
        // constructor's parameter order.
        return new WalledServicePermissionManager(this.applicationInfoFactory.get(), this.packageManagerFactory.get());
    }
}
