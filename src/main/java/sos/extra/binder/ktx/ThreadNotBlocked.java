/*
 * Package-private CancellationException singleton used as a cancellation reason. The private
 * constructor keeps INSTANCE the only object.
 */
package sos.extra.binder.ktx;

import java.util.concurrent.CancellationException;

final class ThreadNotBlocked extends CancellationException {
    // Shared CancellationException without a stack trace
    public static final ThreadNotBlocked INSTANCE = new ThreadNotBlocked();

    static {
        // Static initializers run in source order, so INSTANCE is already assigned here.
        INSTANCE.setStackTrace(new StackTraceElement[0]);
    }

    private ThreadNotBlocked() {}
}
