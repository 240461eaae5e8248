/*
 * Forwards each hook to the PowerTimerExtension method with the matching role and always returns
 * false. The extension is told of start, applied events, reset, and scheduling or unscheduling.
 */
package sos.control.timer.power

	class ExtensionPowerTimerHooks(
		private val extension: PowerTimerExtension,
	) : PowerTimerHooks {
		override suspend fun onStart(): Boolean {
			extension.onStart()
			return false
		}

		override suspend fun onApply(event: PowerEvent): Boolean {
			extension.onHandleTimerEvent(event)
			return false
		}

		/**
		 * A reset is reported to the extension as onUnscheduleAll.
		 */
		override suspend fun onReset(): Boolean {
			extension.onUnscheduleAll()
			return false
		}

		/**
		 * The number is passed through unchanged.
		 */
		override suspend fun onSet(number: Int): Boolean {
			extension.onSchedule(number)
			return false
		}

		override suspend fun onUnset(number: Int): Boolean {
			extension.onUnschedule(number)
			return false
		}
	}
