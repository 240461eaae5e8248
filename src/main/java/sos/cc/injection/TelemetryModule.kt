/*
 * Supplies the telemetry wiring: a metric registry built from a fixed metric list, a power
 * telemeter over display power, and a flow of temperature intervals. The interval flow wraps the
 * environment flow of the manager. Each environment it emits passes through a collector that looks
 * up the temperature metric's interval and forwards that number downstream. The companion
 * functions keep no state of their own.
 */
package sos.cc.injection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sos.control.power.DisplayPower
import sos.environment.Environment
import sos.environment.EnvironmentManager
import sos.environment.InMemoryEnvironmentManager
import sos.telemetry.Metric
import sos.telemetry.MetricRegistry
import sos.telemetry.Telemeter
import sos.telemetry.app.modules.AndroidAppModulesTelemeter
import sos.telemetry.battery.BatteryTelemeter
import sos.telemetry.brightness.BrightnessTelemeter
import sos.telemetry.capabilities.management.ManagementCapabilitiesTelemeter
import sos.telemetry.dagger.DaggerMetricRegistry
import sos.telemetry.firmware.FirmwareTelemeter
import sos.telemetry.kiosk.KioskTelemeter
import sos.telemetry.network.NetworkTelemeter
import sos.telemetry.power.PowerTelemeter
import sos.telemetry.screen.ScreenTelemeter
import sos.telemetry.temperature.TemperatureTelemeter
import sos.telemetry.time.TimeTelemeter
import sos.telemetry.timer.action.ActionTimerTelemeter
import sos.telemetry.timer.power.PowerTimerTelemeter
import sos.telemetry.timer.power.proprietary.ProprietaryPowerTimerTelemeter
import sos.telemetry.volume.VolumeTelemeter

interface TelemetryModule {

	companion object {

		// Maps every environment to its temperature telemetry interval.
		class TemperatureIntervalCollector(private val collector: FlowCollector<Int>) : FlowCollector<Environment> {
			/**
			 * The emit suspends until the downstream collector has taken the interval, so upstream
			 * environments are consumed at the consumer's pace.
			 */
			override suspend fun emit(value: Environment) = collector.emit(value.telemetryIntervals[TemperatureTelemeter.metric])
		}
		/**
		 * A cold flow: each collect starts a fresh collection of the upstream flow. Nothing
		 * filters repeats, so an environment change that leaves the temperature interval unchanged
		 * emits the same number again.
		 */
		class TemperatureIntervalFlow(private val upstream: Flow<Environment>) : Flow<Int> {
			override suspend fun collect(collector: FlowCollector<Int>) {
				upstream.collect(TemperatureIntervalCollector(collector))
			}
		}

		/**
		 * Sixteen metrics go in as the first argument, two of them from ScreenTelemeter, and an
		 * empty list goes in as the second.
		 */
		internal fun metricRegistry(factory: DaggerMetricRegistry.Factory): MetricRegistry = factory.create(
			listOf<Metric<*>>(
				VolumeTelemeter.metric,
				BatteryTelemeter.metric,
				BrightnessTelemeter.metric,
				ScreenTelemeter.metric,
				ScreenTelemeter.secondaryMetric,
				TemperatureTelemeter.metric,
				FirmwareTelemeter.metric,
				TimeTelemeter.metric,
				KioskTelemeter.metric,
				ActionTimerTelemeter.metric,
				PowerTimerTelemeter.metric,
				ManagementCapabilitiesTelemeter.metric,
				ProprietaryPowerTimerTelemeter.metric,
				PowerTelemeter.metric,
				NetworkTelemeter.metric,
				AndroidAppModulesTelemeter.APP_MODULES,
			),
			emptyList(),
		)

		fun powerTelemeter(actual: DisplayPower): Telemeter = PowerTelemeter(actual)

		/**
		 * The manager is cast to InMemoryEnvironmentManager, so any other implementation throws
		 * ClassCastException when this flow is provided.
		 */
		fun temperatureInterval(environmentManager: EnvironmentManager): Flow<Int> =
			TemperatureIntervalFlow((environmentManager as InMemoryEnvironmentManager).environment)
	}

}
