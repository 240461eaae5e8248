/*
 * Reports whether ethernet is enabled by delegating both the flow and the one-shot check to a
 * SettingsEthernetEnabledGetter over global settings, configured with 2 as the enabled value and 2
 * as the default.
 */
package sos.control.ethernet.adapter.sharp

import kotlinx.coroutines.flow.Flow
import sos.control.ethernet.adapter.EthernetEnabledGetter
import sos.control.ethernet.adapter.android.SettingsEthernetEnabledGetter
import sos.extra.settings.SettingsReader

class NougatSharpEthernetEnabledGetter(globalSettings: SettingsReader) : EthernetEnabledGetter {

    private val settingsGetter = SettingsEthernetEnabledGetter(
        settings = globalSettings,
        enabledValue = 2,
        defaultValue = 2
    )

    override val enabledFlow: Flow<Boolean> get() = settingsGetter.enabledFlow
    override suspend fun isEnabled() = settingsGetter.isEnabled()
}
