/*
 * Checks that AndroidBatteryInfoProvider turns a sticky battery-changed broadcast into a present
 * battery whose percentage is level over scale. It also checks that
 * BatterylessAwareBatteryInfoProvider passes that reading through when the without-battery
 * property is false.
 */
package sos.info.battery.android

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemProperties
import sos.info.battery.Battery

@RunWith(RobolectricTestRunner::class)
class AndroidBatteryInfoProviderTest {

	@Test
	fun halfChargedBatteryReportsFiftyPercent() {
		val context = RuntimeEnvironment.getApplication() as Context
		// A sticky broadcast stays available to receivers registered later, so the provider can
		// pick it up when its flow starts.
		@Suppress("DEPRECATION")
		context.sendStickyBroadcast(
			Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PRESENT, true)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
				.putExtra(BatteryManager.EXTRA_LEVEL, 50)
				.putExtra(BatteryManager.EXTRA_SCALE, 100),
		)
		// The charging-time tracker always reports 0; only the percentage is checked.
		val provider = AndroidBatteryInfoProvider(context, ChargingTimeTracker { 0L })
		// first() takes the initial emission, and the 5 second timeout fails the test if the
		// broadcast is never read.
		val battery = runBlocking { withTimeout(5_000) { provider.batteryInfoFlow.first() } }
		// Level 50 of scale 100 gives 50 percent.
		assertEquals(50, (battery as Battery.Present).percentage)
	}

	@Test
	fun deviceWhosePropertySaysItHasABatteryReportsIt() {
		// The property reads false, so the wrapper is expected to report the battery from the
		// inner provider.
		ShadowSystemProperties.override("ro.factory.without_battery", "false")
		val context = RuntimeEnvironment.getApplication() as Context
		@Suppress("DEPRECATION")
		context.sendStickyBroadcast(
			Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PRESENT, true)
				.putExtra(BatteryManager.EXTRA_LEVEL, 50)
				.putExtra(BatteryManager.EXTRA_SCALE, 100),
		)
		// The inner provider is built through the lambda and reads the same kind of sticky
		// broadcast, this time sent without a status extra.
		val provider = BatterylessAwareBatteryInfoProvider { AndroidBatteryInfoProvider(context, ChargingTimeTracker { 0L }) }
		val battery = runBlocking { withTimeout(5_000) { provider.batteryInfoFlow.first() } }
		assertEquals(50, (battery as Battery.Present).percentage)
	}
}
