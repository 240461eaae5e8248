/*
 * Turns the integer setting ethernet_on, read with a fallback default, into an enabled flag; the
 * flow re-reads it through isEnabled on every trigger and drops repeated values.
 */
package sos.control.ethernet.adapter.android

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import sos.control.ethernet.adapter.EthernetEnabledGetter
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.settings.SettingsReader
import sos.extra.settings.getInt

class SettingsEthernetEnabledGetter(
  val settings: SettingsReader,
  val defaultValue: Int,
  val enabledValue: Int
) : EthernetEnabledGetter {
  // Emits once immediately, then again on every change of the setting.
  override val enabledFlow: Flow<Boolean> =
    mergeWithDelayedStart({ emit(Unit) }, settings.observe("ethernet_on"))
      .map { isEnabled() }
      .distinctUntilChanged()

  /**
   * Exact match only, e.g. a stored 2 with enabledValue 1 gives false.
   */
  override suspend fun isEnabled(): Boolean =
    settings.getInt("ethernet_on", defaultValue) == enabledValue
}
