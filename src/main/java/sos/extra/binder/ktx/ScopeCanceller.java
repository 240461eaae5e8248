/*
 * Runnable that cancels the held coroutine scope with the shared ThreadNotBlocked exception, so
 * cancellation can be passed anywhere a Runnable is accepted.
 */
package sos.extra.binder.ktx;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ScopeCanceller implements Runnable {
    public final CoroutineScope scope;

    public ScopeCanceller(CoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public void run() {
        CoroutineScopeKt.cancel(scope, ThreadNotBlocked.INSTANCE);
    }
}
