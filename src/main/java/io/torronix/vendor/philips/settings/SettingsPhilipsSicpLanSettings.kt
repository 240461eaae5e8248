/*
 * Exposes the SICP LAN port and enable flag as eagerly shared StateFlows that reload from Settings
 * whenever the reader reports a change to their key, and keeps the scalar's SICP LAN socket in
 * line with them. Changing the enable flag writes the setting and then restarts the socket.
 */
package io.torronix.vendor.philips.settings

import io.torronix.vendor.tpv.scalar.ScalarManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.getInt
import sos.extra.settings.putInt

class SettingsPhilipsSicpLanSettings(
	private val settings: Settings,
	private val scalarManager: ScalarManager,
	scope: CoroutineScope,
) : PhilipsSicpLanSettings {
	/**
	 * Construction throws ClassCastException unless settings is a CompositeSettings; its reader
	 * supplies the change notifications.
	 */
	private val reader = (settings as CompositeSettings).reader

	private val dispatcher = Dispatchers.IO

	// The initial Unit makes the value load once before any change is observed.
	override val sicpLanPort = mergeWithDelayedStart({ emit(Unit) }, reader.observe(PD_SICP_LAN_PORT)).map {
		settings.getInt(PD_SICP_LAN_PORT, ZERO)
	}.stateIn(scope, SharingStarted.Eagerly, ZERO)

	override val sicpLanEnabled = mergeWithDelayedStart({ emit(Unit) }, reader.observe(PD_SICP_LAN_ENABLE)).map {
		settings.getInt(PD_SICP_LAN_ENABLE, 0) == 1
	}.stateIn(scope, SharingStarted.Eagerly, false)

	override suspend fun isSupported() = withContext(dispatcher) {
		try {
			// The returned value is ignored: only whether this call throws decides support.
			scalarManager.isSicpLanSocketConnected(0)
			true
		} catch (e: CancellationException) {
			// Cancellation is rethrown so the caller still cancels instead of getting false.
			throw e
		} catch (e: Throwable) {
			false
		}
	}

	override suspend fun restartSicpLanSocket() {
		val port = sicpLanPort.first()
		withContext(dispatcher) {
			scalarManager.waitForConnection(TIMEOUT)
			// The flag is read straight from settings, so a value just written by
			// updateSicpLanEnabled counts before the flow updates; for example, port 0 with flag 1
			// stops the socket.
			if (port <= 0 || settings.getInt(PD_SICP_LAN_ENABLE, 0) != 1) {
				scalarManager.stopSicpLanSocket()
			} else {
				scalarManager.startSicpLanSocket(port)
				scalarManager.waitForSicpLanSocketConnection(port)
			}
		}
	}

	override suspend fun updateSicpLanEnabled(transform: (Boolean) -> Boolean): Boolean {
		val savedEnabled = sicpLanEnabled.first()
		val result = transform(savedEnabled)
		// An unchanged value skips both the write and the socket restart.
		if (result == savedEnabled) return result
		settings.putInt(PD_SICP_LAN_ENABLE, if (result) 1 else 0)
		restartSicpLanSocket()
		return result
	}

	interface Factory {
		fun create(scope: CoroutineScope): SettingsPhilipsSicpLanSettings
	}

	private companion object {
		const val ZERO = 0
		const val TIMEOUT = 2000
		const val PD_SICP_LAN_PORT = "pd_sicp_lan_port"
		const val PD_SICP_LAN_ENABLE = "pd_sicp_lan_enable"
	}
}
