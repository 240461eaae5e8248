/*
 * Interface for handlers whose c method takes a cancellation cause, plus a wrapper that forwards
 * that cause to a user-supplied Function1.
 */
package kotlinx.coroutines;

import kotlin.jvm.functions.Function1;

public interface CancelHandler extends NotCompleted {
  void c(Throwable cause);

  final class UserSupplied implements CancelHandler {
    public final Function1 g;

    public UserSupplied(Function1 handler) {
      this.g = handler;
    }

    @Override // kotlinx.coroutines.CancelHandler
    public final void c(Throwable cause) {
      this.g.invoke(cause);
    }

    @Override
    public final String toString() {
      // Produces text such as CancelHandler.UserSupplied[Name@tag], where Name is the function's
      // simple class name and tag is DebugStringsKt.a of this wrapper.
      StringBuilder sb = new StringBuilder("CancelHandler.UserSupplied[");
      sb.append(this.g.getClass().getSimpleName());
      sb.append("@");
      sb.append(DebugStringsKt.a(this));
      sb.append("]");
      return sb.toString();
    }
  }
}
