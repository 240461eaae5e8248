/*
 * A coroutine scope whose job is already cancelled when it is built, so coroutines started in it
 * are cancelled at once. A shared instance is kept in the static field, every instance compares
 * equal to every other, and all of them return one fixed hash code.
 */
package sos.extra.kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.internal.ContextScope;

public final class CancelledScope implements CoroutineScope {
    public static final CancelledScope instance = new CancelledScope();
    public final ContextScope scope;

    public CancelledScope() {
        // A scope whose job is cancelled right away.
        CompletableJob job = JobKt.Job(null);
        job.cancel((java.util.concurrent.CancellationException) null);
        // CoroutineScope(job) makes the cancelled job the scope's context; the cast expects the
        // library to return its ContextScope type.
        this.scope = (ContextScope) CoroutineScopeKt.CoroutineScope(job);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends only on the type, because every instance holds a job cancelled in the
        // same way and no other state.
        if (!(obj instanceof CancelledScope)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // A constant hash keeps hashCode consistent with type-only equality.
        return -578209270;
    }

    public final String toString() {
        return "CancelledScope";
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }
}
