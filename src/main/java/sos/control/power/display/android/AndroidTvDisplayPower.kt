package sos.control.power.display.android

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import sos.control.power.DisplayPower

/**
 * [DisplayPower] of a signage TV whose panel is switched by a vendor service, reached through a
 * [Delegate] (SICP, middleware, hotel API, ...).
 */
class AndroidTvDisplayPower(
	private val delegate: Delegate,
) : DisplayPower {

	/** What the vendor service answers; delegates written for different services fill in different members. */
	interface Delegate {

		/** Waits until the vendor service takes commands; false when it never will. */
		suspend fun awaitReady(): Boolean = isPowerSupported()

		suspend fun isPowerSupported(): Boolean = true

		/** False where the service only reports the panel state and never switches it. */
		suspend fun isScreenControlEnabled(): Boolean = true

		suspend fun isPowerSaveEnabled(): Boolean = false

		/** Panel state; by default, from the service's screen and power status. */
		suspend fun isScreenOn(): Boolean = getPowerStatus() && getScreenStatus()

		suspend fun getScreenStatus(): Boolean =
			throw UnsupportedOperationException("getScreenStatus")

		suspend fun getPowerStatus(): Boolean = true

		suspend fun screenOn()

		suspend fun screenOff(standby: Boolean)
	}

	interface Factory {
		fun create(delegate: Delegate): AndroidTvDisplayPower = AndroidTvDisplayPower(delegate)
	}

	/** States set by this object, after the delegate took them. */
	private val changes = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

	override val screenState: Flow<Boolean> =
		flow {
			emit(delegate.isScreenOn())
			emitAll(changes)
		}.distinctUntilChanged()

	override suspend fun canControl(): Boolean =
		delegate.awaitReady() && delegate.isPowerSupported() && delegate.isScreenControlEnabled()

	override suspend fun isScreenOn(): Boolean = delegate.isScreenOn()

	override suspend fun screenOn() {
		check(delegate.awaitReady()) { "Display service not ready." }
		delegate.screenOn()
		changes.tryEmit(true)
	}

	override suspend fun screenOff(standby: Boolean) {
		check(delegate.awaitReady()) { "Display service not ready." }
		delegate.screenOff(standby)
		changes.tryEmit(false)
	}

	override suspend fun awaitScreenState(): Boolean = screenState.first()

	override fun observeScreenState(): Flow<Boolean> = screenState
}
