/*
 * Suspendable callbacks for timer start, applied PowerEvents, reset, and setting or unsetting
 * numbered entries.
 */
package sos.control.timer.power

	interface PowerTimerHooks {
		suspend fun onStart(): Boolean
		suspend fun onApply(event: PowerEvent): Boolean
		suspend fun onReset(): Boolean
		suspend fun onSet(number: Int): Boolean
		suspend fun onUnset(number: Int): Boolean
	}
