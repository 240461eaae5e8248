/*
 * Controls and reports display power on Android: screen-on goes through the wake-lock helper,
 * while screen-off also asks Sleep to put the device to sleep. Screen state is read from
 * PowerManager and published as one shared flow that refreshes on each screen-on or screen-off
 * broadcast; close cancels the scope that shares it.
 */
package sos.control.power.display.android

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import sos.control.power.DisplayPower
import sos.control.sleep.Sleep
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart

class AndroidDisplayPower(
	context: Context,
	private val wakeLocks: WakeLockDisplayPower,
	private val powerManager: PowerManager,
	private val sleep: Sleep,
) : DisplayPower, AutoCloseable {

	/**
	 * Cancelled by close, which stops sharing the screen-state flow.
	 */
	private val scope = CoroutineScope(SupervisorJob())

	// One empty intent is emitted up front so the current state is published before any broadcast arrives.
	private val screenOnState: SharedFlow<Boolean> =
		mergeWithDelayedStart(
			{
				emit(Intent())
			},
			context
				.broadcastFlow(
					filter = screenFilter,
					handler = BackgroundThread.handler,
				),
		)
			.map {
				// Intent contents are ignored; every emission re-reads PowerManager, so the start
				// intent and each broadcast yield the current state.
				firstScreenState()
			}
			.shareIn(
				scope = scope,
				replay = 1,
				started = SharingStarted.WhileSubscribed()
			)

	private companion object {
		val screenFilter = IntentFilter().apply {
			addAction(Intent.ACTION_SCREEN_ON)
			addAction(Intent.ACTION_SCREEN_OFF)
		}
	}

	override val screenState: Flow<Boolean> get() = screenOnState

	suspend fun firstScreenState(): Boolean =
		powerManager.isScreenOn

	override suspend fun isScreenOn(): Boolean = firstScreenState()

	override suspend fun awaitScreenState(): Boolean = screenOnState.first()

	override fun observeScreenState(): Flow<Boolean> = screenOnState

	override suspend fun canControl(): Boolean {
		// controllable only if the wake locks can control the screen
		if (!wakeLocks.canControl()) return false

		return sleep.canGoToSleep()
	}

	override suspend fun screenOn() =
		wakeLocks.screenOn()

	/**
	 * Wake locks are changed before the sleep request.
	 */
	override suspend fun screenOff(showSysUi: Boolean) {
		wakeLocks.screenOff(showSysUi)
		sleep.goToSleep()
	}

	override fun close() {
		scope.cancel()
	}
}
