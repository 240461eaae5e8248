/*
 * Holds the Context and AppOpsManager providers that AppOp_Factory_Impl reads each time it builds
 * an AppOp; this class constructs nothing itself.
 */
package sos.extra.requirements.android;

import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_AppOpsManagerFactory;

@SuppressWarnings("all")
public final class AppOp_Factory {
    public final InstanceFactory context;
    public final AndroidModule_AppOpsManagerFactory appOpsManagerFactory;

    public AppOp_Factory(InstanceFactory context, AndroidModule_AppOpsManagerFactory appOpsManagerFactory) {
        this.context = context;
        this.appOpsManagerFactory = appOpsManagerFactory;
    }
}
