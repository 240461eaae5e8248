package sos.cc.admin.locktask.manager;

import android.app.Activity;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.collections.builders.ListBuilder;

import unnamed.ThunkDispatcher;

/**
 * Delegates to a manager computed lazily through ThunkDispatcher on first use.
 */
public final class PickingLockTaskManager implements LockTaskManager {
    public final List managers;
    public final Lazy lazyManager;

    public PickingLockTaskManager(ListBuilder listBuilder) {
        this.managers = listBuilder;
        listBuilder.getClass();
        // The lazy value is computed once. If computing it throws, it is retried on the next
        // access.
        this.lazyManager = LazyKt.lazy(new ThunkDispatcher(24, this));
    }

    @Override
    public final void stopLockTask(Activity activity) {
        ((LockTaskManager) this.lazyManager.getValue()).stopLockTask(activity);
    }

    @Override
    public final void startLockTask(Activity activity) {
        ((LockTaskManager) this.lazyManager.getValue()).startLockTask(activity);
    }

    @Override
    public final boolean canControl() {
        // Unlike the other methods, canControl reports false when getting or querying the manager
        // throws. The others let the exception propagate.
        Object obj;
        try {
            obj = ((LockTaskManager) this.lazyManager.getValue()).canControl();
        } catch (Throwable th) {
            obj = new Result.Failure(th);
        }
        if (obj instanceof Result.Failure) {
            return false;
        }
        return ((Boolean) obj).booleanValue();
    }

    @Override
    public final boolean isLockTaskPermitted(String packageName) {
        return ((LockTaskManager) this.lazyManager.getValue()).isLockTaskPermitted(packageName);
    }
}
