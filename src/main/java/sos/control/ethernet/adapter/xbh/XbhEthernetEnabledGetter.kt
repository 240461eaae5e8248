/*
 * Reports whether ethernet is enabled by forwarding both the flow and the one-shot check to a
 * SettingsEthernetEnabledGetter built over the given secure settings reader with the fixed
 * arguments 2 and 1.
 */
package sos.control.ethernet.adapter.xbh

import kotlinx.coroutines.flow.Flow
import sos.control.ethernet.adapter.EthernetEnabledGetter
import sos.control.ethernet.adapter.android.SettingsEthernetEnabledGetter
import sos.extra.settings.SettingsReader

class XbhEthernetEnabledGetter(secureSettings: SettingsReader): EthernetEnabledGetter {

    private val settingsGetter = SettingsEthernetEnabledGetter(secureSettings, 2, 1)

    override val enabledFlow: Flow<Boolean> by settingsGetter::enabledFlow
    override suspend fun isEnabled() = settingsGetter.isEnabled()
}
