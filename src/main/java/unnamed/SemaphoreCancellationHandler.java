/*
 * Cancellation callback for a semaphore or mutex: when invoked it calls the semaphore's b(),
 * whatever cause, state and context it receives.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class SemaphoreCancellationHandler
        implements Function3 {

    public final SemaphoreAndMutexImpl semaphore;

    public SemaphoreCancellationHandler(SemaphoreAndMutexImpl semaphore) {
        this.semaphore = semaphore;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(
            Object cause,
            Object state,
            Object context) {
        Throwable throwable = (Throwable) cause;
        // The casts still run, so a non-Unit state or a context that is not a CoroutineContext
        // throws ClassCastException before b() is reached.
        Unit unit = (Unit) state;
        CoroutineContext coroutineContext = (CoroutineContext) context;
        AtomicReferenceFieldUpdater updater = SemaphoreAndMutexImpl.b;
        this.semaphore.b();
        return Unit.INSTANCE;
    }
}
