/*
 * Holds a PackageManager provider and a Context provider for building an AppOpsHelper; it resolves
 * neither and has no get method of its own.
 */
package sos.control.pm.install.helper;

import dagger.internal.Provider;

import sos.cc.injection.AndroidModule_PackageManagerFactory;

public final class AppOpsHelper_Factory {
    public final Provider contextProvider;
    public final AndroidModule_PackageManagerFactory packageManagerProvider;

    public AppOpsHelper_Factory(AndroidModule_PackageManagerFactory packageManagerProvider, Provider contextProvider) {
        this.packageManagerProvider = packageManagerProvider;
        this.contextProvider = contextProvider;
    }
}
