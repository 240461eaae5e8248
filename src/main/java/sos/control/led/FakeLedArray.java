/*
 * LedArray for hardware without controllable LEDs: canSetColor reports false, and setColor throws
 * SecurityException for callers that skip that check.
 */
package sos.control.led;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlowKt;

public final class FakeLedArray implements LedArray {

	public FakeLedArray() {
		StateFlowKt.MutableStateFlow(null);
	}

	@Override public Object setColor(int argb, Continuation continuation) {
		throw new SecurityException();
	}

	@Override public Boolean canSetColor() {
		return Boolean.FALSE;
	}
}
