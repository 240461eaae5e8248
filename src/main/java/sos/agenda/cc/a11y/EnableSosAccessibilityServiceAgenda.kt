/*
 * Enables the SOS accessibility service as a setup step that can run unattended or interactively.
 * When the settings writer can write both secure accessibility settings, the service is turned on
 * directly. Otherwise the interactive path asks the user through the manager's result contract.
 */
package sos.agenda.cc.a11y

import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract
import io.torronix.cc.R
import sos.a11y.manager.A11ySettingsIntent
import sos.a11y.manager.SosAccessibilityManager
import sos.agenda.interactive.InteractiveAgenda
import sos.agenda.unattended.UnattendedAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity
import unnamed.signatureTimeout

internal class EnableSosAccessibilityServiceAgenda(
  private val a11y: SosAccessibilityManager
) : UnattendedAgenda, InteractiveAgenda {
  override val delayMillis: Long get() = signatureTimeout

  override suspend fun perform(bundle: Bundle): Boolean {
    a11y.setEnabled(true)
    return true
  }

  override suspend fun isEligible(bundle: Bundle): Boolean {
    val settingKeys = arrayOf(
      Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
      Settings.Secure.ACCESSIBILITY_ENABLED,
    )
    return a11y.settingsWriter.canWrite(*settingKeys)
  }

  override suspend fun shouldPerformInteractively(): Boolean {
    try {
      // Enabling the service directly needs no user, so returning false skips the interactive
      // screen.
      if (isEligible(Bundle.EMPTY)) {
        perform(Bundle.EMPTY)
        return false
      }
    } catch (e: IllegalStateException) {
      // fail safe - in some unsupported environments, we can't test the SOS accessibility service state
    }
    // The user is asked only when the service is still off and a settings screen resolves. For
    // example, service off with a resolvable intent gives true, but service off with no intent
    // gives false, since there is nothing to open.
    return !(a11y.isServiceEnabledBoxed() ||
      A11ySettingsIntent.resolveIntent(a11y.context) == null)
  }

  override fun describe(activity: InteractiveSetupActivity): String {
    return activity.getString(R.string.agenda_message_checking_a11y_service)
  }

  override fun resultContract(): ActivityResultContract<*, *> = a11y.activityResultContract
}
