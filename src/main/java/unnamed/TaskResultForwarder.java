/*
 * Copies a Task's outcome onto the held TaskCompletionSource, and the variant picks the pair of
 * source methods: variant 0 uses d and c, and other variants use b and a. In both cases, when m()
 * is true the j() value is handed over, otherwise a non-null i() exception is passed on. With
 * neither, the source is left untouched.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

import java.util.concurrent.ExecutorService;

public final class TaskResultForwarder implements Continuation {
    public final int variant;
    public final TaskCompletionSource source;

    public TaskResultForwarder(TaskCompletionSource taskCompletionSource, int i) {
        this.variant = i;
        this.source = taskCompletionSource;
    }

    @Override
    public final Object b(Task task) {
        int i = this.variant;
        TaskCompletionSource taskCompletionSource = this.source;
        switch (i) {
            case 0:
                ExecutorService executorService = Utils.a;
                if (task.m()) {
                    taskCompletionSource.d(task.j());
                } else if (task.i() != null) {
                    taskCompletionSource.c(task.i());
                }
                return null;
            default:
                // Returning null makes the continuation's own resulting Task complete with null,
                // whatever was forwarded.
                ExecutorService executors = Utils.a;
                if (task.m()) {
                    taskCompletionSource.b(task.j());
                } else if (task.i() != null) {
                    taskCompletionSource.a(task.i());
                }
                return null;
        }
    }
}
