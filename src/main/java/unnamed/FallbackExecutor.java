/*
 * Forwards each task to the delegate executor; when the delegate rejects it, the
 * RejectedExecutionException is handed to the future's s method instead of reaching the caller.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class FallbackExecutor implements Executor {
   public final Executor delegate;
   public final AbstractFuture future;

   public FallbackExecutor(Executor delegate, AbstractFuture future) {
      this.delegate = delegate;
      this.future = future;
   }

   @Override
   public final void execute(Runnable runnable) {
      try {
         this.delegate.execute(runnable);
      } catch (RejectedExecutionException e) {
         // Only rejection is redirected here; any other exception from the delegate still
         // propagates from execute.
         this.future.s(e);
      }
   }
}
