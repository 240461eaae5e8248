/*
 * Chooses one concrete LockTaskManager on first use and forwards every call to it. A Lazy caches
 * the choice, so later calls reuse the same manager even if another candidate would now qualify.
 */
package sos.cc.admin.locktask.manager;

import android.app.Activity;

import android.util.Log;
import java.util.List;
import java.util.NoSuchElementException;

import javax.inject.Provider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;

import timber.log.Timber;

/**
 * Delegates to the first manager, in list order, that can control lock task; picked on first use.
 */
public final class PickingLockTaskManager implements LockTaskManager {
    public final List managers;
    public final Lazy lazyManager;

    public PickingLockTaskManager(List listBuilder) {
        this.managers = listBuilder;
        // The null check runs after the assignment, but a null list still fails with
        // NullPointerException before the Lazy is built.
        listBuilder.getClass();
        this.lazyManager = LazyKt.lazy(this::pick);
    }

    /** Each candidate is a provider of a manager; the first whose canControl is true is kept. */
    private LockTaskManager pick() {
        for (Object candidate : managers) {
            // Candidates are asked in list order and only until one qualifies; providers after
            // that one are never invoked.
            LockTaskManager manager = (LockTaskManager) ((Provider) candidate).get();
            if (!manager.canControl()) {
                continue;
            }
            if (Timber.INSTANCE.isLoggable(Log.DEBUG, null)) {
                Timber.INSTANCE.log(3, null, null, "\ud83d\udc49 Picked " + manager + ".");
            }
            return manager;
        }
        // When no candidate qualifies, this NoSuchElementException surfaces from whichever method
        // first reads lazyManager.
        throw new NoSuchElementException("Sequence contains no element matching the predicate.");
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
        Object obj;
        try {
            // The try turns a failed pick, or a canControl that throws, into false; startLockTask,
            // stopLockTask and isLockTaskPermitted let the same failures propagate.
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
