/*
 * Exposes a LockTaskManager over binder, guarded by a permission check. The anonymous Stub checks
 * the caller's permission in onTransact before the base Stub decodes the call. It then forwards
 * each operation to a manager fetched from managerProvider on every call. For start and stop it
 * first builds an Activity from the caller's package name and binder token on a main-thread
 * dispatcher, so the manager receives an Activity it can act on.
 */
package sos.cc.admin.locktask.manager;

import android.app.Activity;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.android.HandlerDispatcher;

import sos.extra.kotlinx.coroutines.BuildersKt;
import sos.extra.permission.manager.PermissionChecker;

import unnamed.JavaxFunction0Provider;
import unnamed.StringBuilders;
import unnamed.TransportCompatHelper;

public final class LockTaskManagerServiceDelegate {
    public final PermissionChecker permissionChecker;
    public final ILockTaskManager.Stub binder;
    public final JavaxFunction0Provider managerProvider;

    public LockTaskManagerServiceDelegate(PermissionChecker permissionChecker, LifecycleCoroutineScopeImpl scope,
            JavaxFunction0Provider managerProvider) {
        this.permissionChecker = permissionChecker;
        this.managerProvider = managerProvider;
        this.binder = new ILockTaskManager.Stub() {
            @Override
            public final boolean canControl() {
                return ((LockTaskManager) managerProvider.get()).canControl();
            }

            @Override
            public final int getInterfaceVersion() {
                // Clients receive this value through the Stub's version query code.
                return 1;
            }

            @Override
            public final boolean isLockTaskPermitted(String packageName) {
                // A null package name throws NullPointerException here, and the exception then
                // reaches the Stub's exception handling in onTransact.
                packageName.getClass();
                return ((LockTaskManager) managerProvider.get()).isLockTaskPermitted(packageName);
            }

            @Override
            public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                data.getClass();
                PermissionChecker permissionChecker = LockTaskManagerServiceDelegate.this.permissionChecker;
                // Every transaction needs the permission, including the version query. Otherwise
                // throwSecurity gets a message with the calling uid, e.g. "Neither user 10057 nor
                // current process has io.torronix.cc.permission.LOCK_TASK."
                if (permissionChecker.checkPermission("io.torronix.cc.permission.LOCK_TASK") ==
                        PermissionChecker.Result.GRANTED) {
                    return super.onTransact(code, data, reply, flags);
                }
                TransportCompatHelper.throwSecurity(StringBuilders.concatStringIntString("Neither user ",
                        permissionChecker.getCallingUid(),
                        " nor current process has io.torronix.cc.permission.LOCK_TASK."));
                return false;
            }

            @Override
            public final void startLockTask(String packageName, IBinder token) {
                packageName.getClass();
                token.getClass();
                // runOnMainContext returns the Activity built on the dispatcher from
                // ActivityToken.lazyFactory, so the binder thread has it before handing it to the
                // manager.
                Activity activity = (Activity) BuildersKt.runOnMainContext(
                        (HandlerDispatcher) ActivityToken.lazyFactory.getValue(),
                        (scope, continuation) -> ActivityToken.Companion.createFakeActivity(packageName, token, (Continuation) continuation));
                ((LockTaskManager) managerProvider.get()).startLockTask(activity);
            }

            @Override
            public final void stopLockTask(String packageName, IBinder token) {
                packageName.getClass();
                token.getClass();
                // Uses the same construction as startLockTask, so stop acts on an Activity that
                // carries the caller's token.
                Activity activity = (Activity) BuildersKt.runOnMainContext(
                        (HandlerDispatcher) ActivityToken.lazyFactory.getValue(),
                        (scope, continuation) -> ActivityToken.Companion.createFakeActivity(packageName, token, (Continuation) continuation));
                ((LockTaskManager) managerProvider.get()).stopLockTask(activity);
            }
        };
    }
}
