/*
 * Forwards a finished Play Services Task's outcome to the held TaskCompletionSource. When m() is
 * true, the task's j() value goes to d(); otherwise a non-null i() exception goes to c(). A task
 * with neither leaves the source untouched, and the continuation itself returns null.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

import java.util.concurrent.ExecutorService;

public final class TaskCompletionForwarder implements Continuation {
    public final TaskCompletionSource source;

    public TaskCompletionForwarder(TaskCompletionSource taskCompletionSource) {
        this.source = taskCompletionSource;
    }

    @Override
    public final Object b(Task task) {
        ExecutorService executorService = Utils.a;
        boolean m = task.m();
        TaskCompletionSource taskCompletionSource = this.source;
        if (m) {
            taskCompletionSource.d(task.j());
        } else if (task.i() != null) {
            taskCompletionSource.c(task.i());
        }
        return null;
    }
}
