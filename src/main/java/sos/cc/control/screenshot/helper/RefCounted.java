package sos.cc.control.screenshot.helper;

import unnamed.DispatchLambda;
import unnamed.Preconditions2;
import unnamed.StringBuilders;

/**
 * A thread-safe reference count container. Runs [onRelease] once [decRef] brings the count down to zero.
 */
public final class RefCounted<T> {
	public final RefCounted$impl$1 impl;

	public RefCounted(final T value, final DispatchLambda onRelease) {
		this.impl = new RefCounted$impl$1(value, onRelease);
	}

	/**
	 * Decrement first, then act. Only the call that reaches exactly zero runs onRelease.
	 */
	public final void decRef() {
		final int newRefCount = impl.refCount.decrementAndGet();
		if (newRefCount == 0) {
			try {
				impl.onRelease.invoke(impl.value);
			} catch (Throwable e) {
				// Restore the count so the release can be retried.
				impl.refCount.incrementAndGet();
				throw e;
			}
		} else if (newRefCount < 0) {
			// A negative count means decRef ran more often than references were taken. The count
			// stays negative after the throw.
			Preconditions2.throwIllegalState(StringBuilders.concat("too many decRef calls: refCount is ", newRefCount, " after decrement"));
		}
	}

	@Override
	public final String toString() {
		// Reads the count without locking, so the printed value may already be stale.
		return "RefCounted(" + impl.refCount.get() + " of " + impl.value + ")";
	}
}
