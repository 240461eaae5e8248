/*
 * Holds the package-manager factory that UngrantedPermissions_Factory_Impl reads each time it
 * builds an UngrantedPermissions.
 */
package sos.extra.android.permission.ungranted;

import sos.cc.injection.AndroidModule_PackageManagerFactory;

public final class UngrantedPermissions_Factory {

    public final AndroidModule_PackageManagerFactory packageManagerFactory;

    public UngrantedPermissions_Factory(AndroidModule_PackageManagerFactory packageManagerFactory) {
        this.packageManagerFactory = packageManagerFactory;
    }

}
