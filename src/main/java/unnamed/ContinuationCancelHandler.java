/*
 * Adapts a three-argument cancellation callback to a one-argument one. It passes only the
 * cancellation cause to the wrapped handler and discards the state and context.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class ContinuationCancelHandler
        implements Function3 {

    public final kotlinx.coroutines.sync.b continuation;

    public ContinuationCancelHandler(kotlinx.coroutines.sync.b continuation) {
        this.continuation = continuation;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(
            Object cause,
            Object state,
            Object context) {
        Throwable cause2 = (Throwable) cause;
        CoroutineContext context2 = (CoroutineContext) context;
        AtomicIntegerFieldUpdater updater = CancellableContinuationImpl.X;
        // A null cause passes the cast above; only a non-Throwable cause would fail it before the
        // handler runs.
        continuation.invoke(cause2);
        return Unit.INSTANCE;
    }
}
