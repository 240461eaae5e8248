/*
 * On Novastar devices, watches the Wi-Fi station state and the hidden access-point state and
 * writes the observed mode back through the vendor system SDK. Each state is an initial read
 * merged with its change broadcast. combineTransform pairs the latest value of both, and only two
 * exact combinations yield an Action, which onEach passes to the SDK. The watching runs in
 * GlobalScope, so it outlives the perform call.
 */
package sos.agenda.vendor.novastar

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import io.torronix.vendor.novastar.systemsdk.NovastarSystemSdk
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CancellationException
import javax.inject.Provider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import sos.agenda.unattended.UnattendedAgenda
import sos.device.Device
import sos.extra.android.hidden.net.wifi.WifiManagerCompat
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import timber.log.Timber
import unnamed.signatureTimeout

class DisableNovastarWifiApAgenda(
	private val systemSdk: Provider<NovastarSystemSdk>,
	private val context: Context,
	private val wifiManager: WifiManager?,
) : UnattendedAgenda {

	override val delayMillis: Long get() = signatureTimeout

	override suspend fun perform(bundle: Bundle): Boolean = systemSdk.get().run {
		// Throws a NullPointerException when no WifiManager was supplied; isEligible rules that
		// case out first, and after this line wifiManager is treated as non-null.
		wifiManager!!
		val background = BackgroundThread.handler

		val wifiStateCommand = mergeWithDelayedStart(
			{ emit(wifiManager.wifiState) },
			broadcastFlow(context, WifiManager.WIFI_STATE_CHANGED_ACTION, background)
				.map { it.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN) }
		)
		val wifiApStateCommand = mergeWithDelayedStart(
			{
				// The AP state getter is hidden, so it is called reflectively.
				val wifiApState = try {
					WifiManagerCompat.wifiApStateMethod.invoke(wifiManager) as Int
				} catch (e: InvocationTargetException) {
					// Unwraps the reflection wrapper so the hidden getter's own exception reaches
					// the flow.
					throw e.targetException
				}
				emit(wifiApState)
			},
			broadcastFlow(context, "android.net.wifi.WIFI_AP_STATE_CHANGED", background)
				.map { it.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 11) }
		)
		// Only a clear STA-only or AP-only state is persisted.
		combineTransform(wifiStateCommand, wifiApStateCommand) { wifiState, wifiApState ->
			when {
				(wifiState == WifiManager.WIFI_STATE_ENABLED && wifiApState == 11) -> emit(Action.ENABLE_WIFI)
				(wifiState == WifiManager.WIFI_STATE_DISABLED && wifiApState == 13) -> emit(Action.ENABLE_WIFI_AP)
			}
		}.onEach {
			// Cancellation is rethrown so the collection can stop; any other failure is only
			// logged, and watching continues for the next state pair.
			try {
				when (it) {
					Action.ENABLE_WIFI -> {
						setWifiEnabled()
						if (Timber.isLoggable(Log.INFO, null)) Timber.log(Log.INFO, null, null, "Persisted Wi-Fi STA enabled.")
					}
					Action.ENABLE_WIFI_AP -> {
						setWifiApEnabled()
						if (Timber.isLoggable(Log.INFO, null)) Timber.log(Log.INFO, null, null, "Persisted Wi-Fi AP enabled.")
					}
				}
			}
			catch (e: CancellationException) { throw e }
			catch (e: Exception) { if (Timber.isLoggable(Log.ERROR, null)) Timber.log(Log.ERROR, null, e, "Failed to persist Wi-Fi AP/STA settings.") }
		}.launchIn(GlobalScope)
		// Returns true as soon as the flow is launched, before any setting has been persisted.
		true
	}

	/**
	 * Both conditions must hold, which guarantees the non-null WifiManager that perform relies on.
	 */
	override suspend fun isEligible(bundle: Bundle): Boolean = Device.isNovastar && (wifiManager != null)

	private enum class Action {
		ENABLE_WIFI,
		ENABLE_WIFI_AP,
	}

}
