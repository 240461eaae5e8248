package sos.agenda.vendor.lenovo

import android.os.Bundle

import dev.zacsweers.metro.Inject

import sos.agenda.unattended.UnattendedAgenda
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.getSetting
import sos.extra.settings.putSetting

import timber.log.Timber

import unnamed.SignatureUtils

/**
 * Provides ability to disable the Usb settings screen from being shown each time usb charger is plugged in.
 */
@Inject
class LenovoDontShowUsbSettingsAgainAgenda(
  private val settings: Settings,
) : UnattendedAgenda {
  override val delayMillis: Long
    get() = SignatureUtils.defaultTimeout().inWholeMilliseconds

  override suspend fun perform(args: Bundle): Boolean {
    // A missing key reads as 0, so only a stored 1 counts as already disabled.
    val alreadyStored = 1 == (settings.getSetting(DONT_SHOW_USB_SETTING_AGAIN_KEY, 0))

    // Returns true only when the key was written now.
    return if (alreadyStored) {
      Timber.v { "Automatic USB settings screen is already disabled." }
      false
    } else {
      settings.putSetting(DONT_SHOW_USB_SETTING_AGAIN_KEY, 1)
      Timber.i { "USB settings will not be shown when charger is plugged." }
      true
    }
  }

  override suspend fun isEligible(args: Bundle): Boolean {
    // Requires settings to be a CompositeSettings, otherwise the cast throws.
    val canWriteKey = (settings as CompositeSettings).writer.canWrite(DONT_SHOW_USB_SETTING_AGAIN_KEY)

    return canWriteKey
  }

  private companion object {
    // Disables the USB settings screen from being shown automatically.
    const val DONT_SHOW_USB_SETTING_AGAIN_KEY: String = "dont_show_usbsetting_again"
  }
}
