/*
 * Keeps the XBH middleware's hardware RTC wake-up alarm in step with the stored power timer rules.
 * Each scheduling hook and each timer event recomputes the alarm from the whole rule map. Each
 * recompute waits, up to 2000, for the middleware connection, then sets the alarm to the earliest
 * power-on time or clears it. Middleware alarm calls run on the IO dispatcher.
 */
package sos.control.timer.power.xbh

import androidx.datastore.core.DataStore
import io.torronix.vendor.xbh.middleware.MiddlewareManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.threeten.bp.Clock
import sos.cc.injection.ClockModule_Companion_ThreeTenBpZoneIdFactory
import sos.control.timer.power.PowerEvent
import sos.control.timer.power.PowerTimerExtension
import sos.control.timer.power.PowerTimerRule
import sos.control.timer.power.earliestPowerOnTime

class XbhPowerTimerExtension(
	private val store: DataStore<Map<Int, PowerTimerRule>>,
	private val xbh: MiddlewareManager,
	private val clock: Clock,
	private val zoneIdProvider: ClockModule_Companion_ThreeTenBpZoneIdFactory
) : PowerTimerExtension() {

	private val dispatcher: CoroutineDispatcher = Dispatchers.IO

	/**
	 * The event's details are ignored, because the alarm is always derived again from the full
	 * rule map.
	 */
	override suspend fun onHandleTimerEvent(event: PowerEvent) =
		reschedule()

	override suspend fun onSchedule(number: Int) =
		reschedule()

	override suspend fun onStart() =
		reschedule()

	override suspend fun onUnschedule(timerId: Int) =
		reschedule()

	override suspend fun onUnscheduleAll() {
		// The stored rules are not consulted here; the alarm is cleared outright.
		xbh.waitForConnection(2000)
		withContext(dispatcher) {
			xbh.clearRtcAlarm()
		}
	}

	private suspend fun reschedule() {
		xbh.waitForConnection(2000)
		rescheduleInternal()
	}

	/**
	 * Sets the RTC wake-up alarm to the earliest upcoming power-on time, or clears it if there is none.
	 */
	private suspend fun rescheduleInternal() {

		// The current time is placed in the provider's zone, so rules are evaluated against local
		// wall-clock time.
		val now = clock.instant().atZone(zoneIdProvider.get())
		// Only one snapshot of the stored rules is read, not a continuing subscription.
		val preferences = store.data.first()
		val earliestRtcPowerOnTime = earliestPowerOnTime(preferences, now)

		if (earliestRtcPowerOnTime != null) {
			withContext(dispatcher) {
				xbh.setRtcAlarmTime(earliestRtcPowerOnTime)
			}
		} else {
			withContext(dispatcher) {
				xbh.clearRtcAlarm()
			}
		}
	}
}
