/*
 * Holds the permission checker and the restarter provider that the binder reads on each call, and
 * creates that binder once in the constructor.
 */
package sos.control.power.restart.aidl;

import androidx.lifecycle.LifecycleCoroutineScope;

import sos.extra.permission.manager.PermissionChecker;

import unnamed.JavaxFunction0Provider;

public final class ApplicationRestarterServiceDelegate {
    public final ApplicationRestarterServiceDelegate$binder$1 binder;
    public final PermissionChecker permissionChecker;
    public final JavaxFunction0Provider restarterProvider;

    public ApplicationRestarterServiceDelegate(PermissionChecker permissionChecker, LifecycleCoroutineScope lifecycleCoroutineScopeImpl, JavaxFunction0Provider javaxFunction0Provider) {
        this.permissionChecker = permissionChecker;
        this.restarterProvider = javaxFunction0Provider;
        // Created last, after both fields are set, because the binder reads them through this
        // instance.
        this.binder = new ApplicationRestarterServiceDelegate$binder$1(this);
    }
}
