/*
 * Passes the value to RefCount, which keeps the count, and also stores the value and the release
 * callback for RefCounted.
 */
package sos.cc.control.screenshot.helper;

import unnamed.DispatchLambda;

public final class RefCounted$impl$1 extends RefCount<Object> {
	public final Object value;

	public final DispatchLambda onRelease;

	public RefCounted$impl$1(final Object value, final DispatchLambda onRelease) {
		super(value);
		this.value = value;
		this.onRelease = onRelease;
	}
}
