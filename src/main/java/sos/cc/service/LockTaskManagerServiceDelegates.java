/*
 * Passes a lifecycle coroutine scope to the lock task sub-delegate's constructor, casting it to
 * the concrete scope type that the constructor declares.
 */
package sos.cc.service;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import sos.cc.admin.locktask.manager.LockTaskManager;
import sos.cc.admin.locktask.manager.LockTaskManagerServiceDelegate;
import sos.extra.permission.manager.PermissionChecker;

import unnamed.JavaxFunction0Provider;

/**
 * Builds the lock task sub-delegate from Kotlin, which cannot name the lifecycle library's
 * internal scope class that its constructor takes. A service's lifecycle scope is that class.
 */
final class LockTaskManagerServiceDelegates {
    private LockTaskManagerServiceDelegates() {}

    static LockTaskManagerServiceDelegate create(PermissionChecker permissionChecker, LifecycleCoroutineScope scope,
            JavaxFunction0Provider<LockTaskManager> managerProvider) {
        // Any other LifecycleCoroutineScope implementation fails here with ClassCastException,
        // before the delegate is created.
        return new LockTaskManagerServiceDelegate(permissionChecker, (LifecycleCoroutineScopeImpl) scope, managerProvider);
    }
}
