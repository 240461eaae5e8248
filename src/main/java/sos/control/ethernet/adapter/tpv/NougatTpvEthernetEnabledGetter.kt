/*
 * Reports whether ethernet is enabled by passing both the one-off check and the flow to a
 * SettingsEthernetEnabledGetter over the injected reader.
 */
package sos.control.ethernet.adapter.tpv

import dev.zacsweers.metro.Inject

import sos.control.ethernet.adapter.EthernetEnabledGetter
import sos.control.ethernet.adapter.android.SettingsEthernetEnabledGetter
import sos.extra.settings.SettingsReader

class NougatTpvEthernetEnabledGetter @Inject constructor(
    reader: SettingsReader
) : EthernetEnabledGetter {

    /**
     * These arguments are 0, 1 here, where the Kitkat class passes 1, 1.
     */
    private val enabledGetter = SettingsEthernetEnabledGetter(reader, 0, 1)

    override suspend fun isEnabled() = enabledGetter.isEnabled()
    override val enabledFlow get() = enabledGetter.enabledFlow
}
