/*
 * Wraps ImmersiveMode as a silent interactive agenda for one package, which the assisted Factory
 * supplies. Loading confirmations clears the settings entry, while perform confirms the package
 * and always reports success, even when it was already confirmed.
 */
package sos.agenda.frontend.immersive

import android.os.Bundle
import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.AssistedInject
import io.torronix.cc.R
import sos.agenda.interactive.FalseActivityResultContract
import sos.agenda.interactive.SilentInteractiveAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity
import unnamed.SignatureUtils

/**
 * Confirm of Android's unlocking of immersive mode.
 * Packages are tracked individually on Android versions before 5.0.
 */
class ImmersiveModeAgenda @AssistedInject constructor(
  private val mode: ImmersiveMode,
  @Assisted private val packageName: String,
) : SilentInteractiveAgenda {
  /**
   * Removing the entry means a later confirm or confirmPackage starts from empty and writes a new
   * value.
   */
  override suspend fun loadConfirmations(props: Bundle) = mode.settings.remove(ImmersiveMode.SETTING_CONFIRMS)

  override suspend fun perform(props: Bundle): Boolean {
    mode.confirmPackage(packageName)
    return true
  }

  /**
   * The incoming props are discarded, so the default step always runs with an empty bundle.
   */
  override suspend fun performDefault(props: Bundle) = super.performDefault(Bundle.EMPTY)

  override val contract get() = FalseActivityResultContract
  override val timeout get() = SignatureUtils.defaultTimeout()
  override fun getLoadingMessage(activity: InteractiveSetupActivity) = activity.getString(R.string.agenda_message_loading_content)

  @AssistedFactory
  interface Factory {
    operator fun invoke(packageName: String): ImmersiveModeAgenda
  }
}
