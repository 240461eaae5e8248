/*
 * Stores the Context InstanceFactory needed by AppOpsPackageInstallHelper; nothing is resolved
 * when this object is created.
 */
package sos.control.pm.install.helper;

import dagger.internal.InstanceFactory;

public final class AppOpsPackageInstallHelper_Factory {
    public final InstanceFactory contextProvider;

    public AppOpsPackageInstallHelper_Factory(InstanceFactory contextProvider) {
        this.contextProvider = contextProvider;
    }
}
