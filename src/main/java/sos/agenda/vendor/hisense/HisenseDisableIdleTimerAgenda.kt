/*
 * Turns off the Hisense hotel TV's idle standby timers where the device reports support for them,
 * and returns whether any setting changed. Work runs on the IO dispatcher and waits for the hotel
 * API before reading each value. A setting is written only when it differs, so a repeat run
 * returns false. canPerform requires at least one of the two features, and shouldPerform defers to
 * the interactive gate.
 */
package sos.agenda.vendor.hisense

import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContract

import dev.zacsweers.metro.Inject

import io.torronix.cc.R
import io.torronix.com.hisense.hotel.HotelGlobalManager
import io.torronix.com.hisense.hotel.HotelGlobalManagerApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.agenda.interactive.FalseActivityResultContract
import sos.agenda.interactive.InteractiveAgendaGate
import sos.agenda.interactive.SilentInteractiveAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity

import unnamed.SignatureUtils

@Inject
class HisenseDisableIdleTimerAgenda(
  private val hotelManager: HotelGlobalManager,
) : SilentInteractiveAgenda {
  private val ioScheduler = Dispatchers.IO

  override val resultContract: ActivityResultContract<Unit, Boolean>
    get() = FalseActivityResultContract

  override fun message(activity: InteractiveSetupActivity): String = activity.getString(R.string.agenda_message_power_management)

  override suspend fun perform(args: Bundle?): Boolean = withContext(ioScheduler) {
    // Set only when a setter runs. For example, a no-operation time already at -1 and a no-signal
    // time of 300 give one write and a true result.
    var changed = false

    with(hotelManager) {
      // All reads below happen after this wait returns.
      api.awaitReady()

      // A standby time of -1 turns the timer off.
      if (isFeatureSupported(HotelGlobalManagerApi.Feature.NO_OPERATION_STANDBY)) {
        if (api.getNoOperationStandbyTime() != -1) {
          setNoOperationStandbyTime(-1)
          changed = true
        }
      }

      if (isFeatureSupported(HotelGlobalManagerApi.Feature.NO_SIGNAL_STANDBY)) {
        if (api.getNoSignalStandbyTime() != -1) {
          setNoSignalStandbyTime(-1)
          changed = true
        }

        // The enabled flag is checked separately from the no-signal time, so both get switched
        // off.
        if (api.isNoSignalStandbyEnabled()) {
          setNoSignalStandbyEnabled(false)
          changed = true
        }
      }
    }

    changed
  }

  override suspend fun shouldPerform(args: Bundle?): Boolean =
    InteractiveAgendaGate.shouldPerformInteractively(this, Bundle.EMPTY)

  override suspend fun canPerform(args: Bundle?): Boolean = withContext(ioScheduler) {
    hotelManager.isFeatureSupported(HotelGlobalManagerApi.Feature.NO_OPERATION_STANDBY)
      || hotelManager.isFeatureSupported(HotelGlobalManagerApi.Feature.NO_SIGNAL_STANDBY)
  }

  override val delayMillis: Long
    get() = SignatureUtils.defaultTimeout().inWholeMilliseconds
}
