/*
 * Ties the FrontendManager provider and the permission checker to the binder that reads both of
 * them when a transaction arrives.
 */
package sos.frontend.manager.aidl;

import androidx.lifecycle.LifecycleCoroutineScope;

import sos.extra.permission.manager.PermissionChecker;

import unnamed.JavaxFunction0Provider;

public final class FrontendManagerServiceDelegate {
    public final FrontendManagerServiceDelegate$binder$1 binder;
    public final JavaxFunction0Provider frontendManagerProvider;
    public final PermissionChecker permissionChecker;

    public FrontendManagerServiceDelegate(PermissionChecker permissionChecker, LifecycleCoroutineScope lifecycleCoroutineScopeImpl, JavaxFunction0Provider frontendManagerProvider) {
        this.permissionChecker = permissionChecker;
        this.frontendManagerProvider = frontendManagerProvider;
        // The binder is created after both fields are assigned and keeps a reference to this
        // delegate. It therefore sees them set when it reads them during a transaction.
        this.binder = new FrontendManagerServiceDelegate$binder$1(this);
    }
}
