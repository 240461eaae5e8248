/*
 * Fetches the launcher's app list and hands it back: run evaluates a query object built for the
 * activity through BuildersKt.a with an empty coroutine context, then posts a TaskRunnable
 * carrying the adapter and the list to the activity's handler.
 */
package sos.admin.launcher;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import sos.extra.kotlinx.coroutines.BuildersKt;

import unnamed.TaskRunnable;

public final class AppListRunnable implements Runnable {
    public final DelegatingLauncherActivity activity;
    public final AppListAdapter adapter;

    public AppListRunnable(DelegatingLauncherActivity activity, AppListAdapter adapter) {

        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        int i = DelegatingLauncherActivity.defaultFlags;
        DelegatingLauncherActivity activity;
        DelegatingLauncherActivity$onCreateDialog$fetcher$1$query$1 o = new DelegatingLauncherActivity$onCreateDialog$fetcher$1$query$1(activity = this.activity, null);
        List list = (List) BuildersKt.a(EmptyCoroutineContext.c, o);
        // Posting moves the adapter update onto the handler's thread instead of the thread running
        // this task.
        activity.handler.post(new TaskRunnable(adapter, 2, list));
    }
}
