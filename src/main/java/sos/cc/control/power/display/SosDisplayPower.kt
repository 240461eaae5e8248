/*
 * Wraps a real DisplayPower so that screen on and off requests are first handed to
 * PersistentDisplayPower, and are applied directly to the real display only when persisting
 * returns false. A coroutine started at construction applies each persisted state to the real
 * display. In kiosk mode, that coroutine also turns the screen back on whenever the persisted
 * state says on but the real display reports off. Screen-on requests reach the hardware only while
 * DisplayPowerBridgeToggle is enabled. Observed state comes from the persistent adapter, while
 * queryState asks the real display.
 */
package sos.cc.control.power.display

import android.os.SystemClock
import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.AssistedInject
import java.util.concurrent.CancellationException
import kotlin.math.pow
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import sos.control.kiosk.KioskManager
import sos.control.kiosk.KioskMode
import sos.control.power.DisplayPower
import sos.control.power.display.persistent.PersistentDisplayPower
import sos.control.power.display.persistent.ScreenState
import timber.log.Timber

/**
 * [DisplayPower] wrapper that wraps semantics of [DisplayPower.screenOn] and [DisplayPower.screenOff] and the given
 * [PersistentDisplayPower].
 */
@AssistedInject
class SosDisplayPower(
  private val persistentPower: PersistentDisplayPower,
  private val kioskManager: KioskManager,
  @Assisted private val actualPower: DisplayPower,
) : DisplayPower {

  init {
    // The 60-second target counts from boot. If uptime is already past a minute, the delay is
    // negative and returns at once.
    GlobalScope.launch {
      // Wait until the device has been up for at least a minute.
      delay(60_000L - SystemClock.uptimeMillis())
      launch {
        // The debounce applies a state only after it has held for one second, so rapid toggles
        // collapse into the last one. After three failed retries, catch logs the error and this
        // collection ends.
        persistentPower.dataStore.data.debounce(1000L)
          .onEach { state ->
            Timber.d("Applying actual display power: %s", state)
            when (state) {
              ScreenState.On -> screenOnIfEnabled(actualPower)
              is ScreenState.Off -> actualPower.screenOff(standby = state.standby)
            }
          }
          .retryWhen { _, attempt -> exponentialBackoff(attempt.toInt(), 3) }
          .catch { Timber.e(it, "Failed to apply persistent screen state.") }
          .launchIn(this)
        kioskManager.kioskMode()
          .flatMapLatest {
            when (it) {
              // combineTransform re-checks whenever either flow emits. flatMapLatest cancels this
              // watch as soon as the mode leaves KIOSK.
              KioskMode.KIOSK -> persistentPower.displayPowerAdapter.observeScreenState()
                .combineTransform(actualPower.observeScreenState()) { persisted, actual ->
                  if (persisted && !actual) emit(Unit)
                }
              else -> emptyFlow()
            }
          }
          .onEach { screenOnIfEnabled(actualPower) }
          .retryWhen { _, attempt -> exponentialBackoff(attempt.toInt(), 3) }
          .catch { Timber.e(it, "Failed to turn screen on in kiosk mode.") }
          .launchIn(this)
      }
    }
  }

  /**
   * Delays are 2^attempt seconds: attempt 0 waits 1s, 1 waits 2s, 2 waits 4s. Attempt 3 returns
   * false, which stops retrying.
   */
  private suspend fun exponentialBackoff(attempt: Int, maxAttempts: Int): Boolean {
    if (attempt < maxAttempts) {
      delay(1000L * 2.0.pow(attempt).toInt())
      return true
    }
    return false
  }

  private suspend fun screenOnIfEnabled(power: DisplayPower) {
    if (DisplayPowerBridgeToggle.enabledState.value) {
      power.screenOn()
    } else {
      Timber.w("Power on is disabled.")
    }
  }

  private val adapter =
    persistentPower.displayPowerAdapter

  override fun observeScreenState(): Flow<Boolean> = adapter.observeScreenState()

  override suspend fun awaitScreenState() = adapter.awaitScreenState()

  override suspend fun queryState() = actualPower.queryState()

  /**
   * Reports on unconditionally. The hardware's own state is available through queryState.
   */
  override suspend fun isScreenOn(): Boolean = true

  override suspend fun screenOn() {
    if (persistentPower.persistScreenOn()) return
    try {
      Timber.d("Re-applying actual display power: %s", ScreenState.On)
      screenOnIfEnabled(actualPower)
    } catch (e: CancellationException) {
      // Cancellation is rethrown so that the generic catch below cannot swallow coroutine
      // cancellation.
      throw e
    } catch (e: Exception) {
      Timber.e(e, "Failed to re-apply screenOn().")
    }
  }

  override suspend fun screenOff(standby: Boolean) {
    if (persistentPower.persistScreenOff(standby)) return
    try {
      Timber.d("Re-applying actual display power: %s", ScreenState.Off(standby))
      actualPower.screenOff(standby)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Timber.e(e, "Failed to re-apply screenOff(standby=%s).", standby)
    }
  }

  @AssistedFactory
  interface Factory {

    /**
     * Only the real display is passed in here; the other dependencies are injected.
     */
    fun create(actualPower: DisplayPower): SosDisplayPower
  }
}
