/*
 * Turns the kiosk manager's kiosk-mode flow into remote-control measurements, skipping repeated
 * states and reporting the negated value, so enabled kiosk mode yields remote control false.
 */
package sos.telemetry.kiosk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import sos.control.kiosk.KioskManager
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

internal class KioskTelemeter(private val kiosk: KioskManager) : Telemeter {

	companion object Metrics {

		val metric = Metric("REMOTE_CONTROL", "remoteControl", KioskTelemeter::class)
	}

	override fun measurements(scope: CoroutineScope): Flow<Measurement<RemoteControlData>> {
		// Consecutive equal states are dropped, so true, true, false from the manager yields only
		// two measurements.
		val flow = kiosk.kioskModeEnabledFlow().distinctUntilChanged()
		return flow.map { enabled ->
			// Remote control is reported as the inverse of the kiosk state.
			Measurement(
				metric,
				RemoteControlData(!enabled),
				RemoteControlData.serializer()
			)
		}
	}
}
