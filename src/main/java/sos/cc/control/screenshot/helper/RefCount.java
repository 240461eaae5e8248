package sos.cc.control.screenshot.helper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps track of references to a value via a 'reference counting'
 * technique. The value is considered in use when it is first created.
 * When the reference count hits zero, the release callback is triggered.
 */
abstract class RefCount<T> {

	/**
	 * Number of references to this object.
	 */
	public final AtomicInteger refCount = new AtomicInteger(1);

	/**
	 * Value managed.
	 */
	public final Object value;

	public RefCount(Object value) {
		this.value = value;
	}

	/**
	 * Releases the value; called once the last reference is gone.
	 */
	protected abstract void free();

	/**
	 * Releases reference to the object. When there are no references
	 * left, the release callback is called. If the callback fails,
	 * the reference is restored.
	 */
	public final void decRef() {
		AtomicInteger refCount = this.refCount;
		// The count is decremented first and the result is acted on. Only the caller that takes it
		// from 1 to 0 runs the release.
		int newRef = refCount.decrementAndGet();
		if (newRef == 0) {
			try {
				// The release runs the subclass's callback. A failure here is handled by the catch
				// below.
				free();
			} catch (Throwable e) {
				// Puts the count back to 1 so the value stays held and a later decRef can retry
				// the release. The error still propagates.
				refCount.incrementAndGet();
				throw e;
			}
		} else if (newRef < 0) {
			// Example: starting at 1, two decRef calls give 0 and then -1, and the second call
			// throws.
			throw new IllegalStateException("too many decRef calls: refCount is " + newRef + " after decrement");
		}
	}
}
