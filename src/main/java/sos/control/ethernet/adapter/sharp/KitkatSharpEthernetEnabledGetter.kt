/*
 * Delegates both the one-shot check and the change flow to a settings-based getter built over the
 * given secure settings.
 */
package sos.control.ethernet.adapter.sharp

import kotlinx.coroutines.flow.Flow
import sos.control.ethernet.adapter.EthernetEnabledGetter
import sos.control.ethernet.adapter.android.SettingsEthernetEnabledGetter
import sos.extra.settings.SettingsReader

/*
  ethernet_on 1 -> enabled
 */
class KitkatSharpEthernetEnabledGetter(secureSettings: SettingsReader) : EthernetEnabledGetter {
  /**
   * A missing setting defaults to 0, which counts as disabled.
   */
  val settingsGetter = SettingsEthernetEnabledGetter(secureSettings, 0, 1)

  override val enabledFlow: Flow<Boolean> get() = settingsGetter.enabledFlow
  override suspend fun isEnabled(): Boolean = settingsGetter.isEnabled()
}
