/*
 * Reports the device firmware version as one measurement: on collection the flow reads the
 * version, wraps it in FirmwareData and emits it with its serializer, then completes.
 */
package sos.telemetry.firmware

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import sos.device.info.DeviceInfoProvider
import sos.device.info.FirmwareFormat
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

internal class FirmwareTelemeter(private val info: DeviceInfoProvider) : Telemeter {

	companion object Metrics {

		val metric = Metric("FIRMWARE_VERSION", "firmwareVersion", FirmwareTelemeter::class)
	}

	/**
	 * Each new collection reads the version again.
	 */
	override fun measurements(scope: CoroutineScope) = flow {
		val version = FirmwareFormat.safeFirmware(info)
		val data = FirmwareData(version)
		val measurement = Measurement(metric, data, FirmwareData.serializer())
		emit(measurement)
	}
}
