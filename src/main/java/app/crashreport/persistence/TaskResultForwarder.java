/*
 * Continuation that hands a finished task's values over to a TaskCompletionSource and always
 * returns null. Kinds 0 and 1 run identical code, and any other kind calls the source's b and a
 * methods in place of d and c.
 */
package app.crashreport.persistence;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

import java.util.concurrent.ExecutorService;

public final class TaskResultForwarder implements Continuation {

  public final int kind;
  public final TaskCompletionSource taskSource;

  public TaskResultForwarder(TaskCompletionSource taskSource, int kind) {
    this.kind = kind;
    this.taskSource = taskSource;
  }

  @Override
  public final Object then(Task task) {
    TaskCompletionSource src = this.taskSource;
    switch (kind) {
      case 0:
        {
          ExecutorService executor = Utils.a;
          if (task.j()) {
            src.d(task.g());
          } else if (task.f() != null) {
            src.c(task.f());
          }
          return null;
        }

      case 1:
        {
          ExecutorService executor = Utils.a;
          if (task.j()) {
            src.d(task.g());
          } else if (task.f() != null) {
            src.c(task.f());
          }
          return null;
        }

      // Same checks as kinds 0 and 1; only the source methods that receive the values differ.
      default:
        {
          ExecutorService executor = Utils.a;
          if (task.j()) {
            src.b(task.g());
          } else if (task.f() != null) {
            src.a(task.f());
          }
          return null;
        }
    }
  }
}
