/*
 * Shuts an executor down and blocks until it has terminated, keeping any interrupt for the caller.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** Closes an ExecutorService the way ExecutorService.close does on newer Java. */
public final class ExecutorShutdown {
    private ExecutorShutdown() {
    }

    /**
     * Shuts the executor down and waits until its tasks have finished. An interrupt while waiting
     * cancels the tasks, and the thread's interrupt flag is set again on return.
     */
    public static void shutdown(ExecutorService executor) {
        // An executor that has already terminated returns at once, without another shutdown.
        boolean terminated = executor.isTerminated();
        if (terminated) {
            return;
        }
        executor.shutdown();
        boolean interrupted = false;
        while (!terminated) {
            try {
                // Waits in one-day rounds, looping until termination.
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                // Only the first interrupt cancels the tasks with shutdownNow; after that the loop
                // keeps waiting for them to end.
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
