package sos.control.lock.ir;

import android.os.RemoteException;

import java.util.List;

import javax.inject.Provider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;

import unnamed.ThunkDispatcher;

/**
 * Forwards to a delegate that is resolved lazily on first use from the given providers.
 */
public final class PickingIrLockManager implements IrLockManager {

    public final List<Provider<IrLockManager>> providers;

    public final Lazy<IrLockManager> delegate;

    @SafeVarargs
    public PickingIrLockManager(Provider<IrLockManager>... providers) {
        this.providers = ArraysKt.e(providers);
        this.delegate = LazyKt.lazy(new ThunkDispatcher(23, this));
    }

    @Override
    public Object setLocked(boolean locked, Continuation continuation)
        throws RemoteException {
        // Errors from resolving the delegate or from the call itself reach the caller.
        return delegate.getValue().setLocked(locked, continuation);
    }

    @Override
    public boolean isAvailable() {
        Object result;
        // This never throws. Any failure while resolving or querying the delegate reports
        // unavailable.
        try {
            result = delegate.getValue().isAvailable();
        } catch (Throwable th) {
            result = new Result.Failure(th);
        }
        return (Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result);
    }
}
