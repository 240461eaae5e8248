/*
 * Reports whether Ethernet is enabled by passing both the flow and the one-time check to a
 * SettingsEthernetEnabledGetter. That getter is built over the given settings reader with the
 * values 0 and 1.
 */
package sos.control.ethernet.adapter.tpv

import sos.control.ethernet.adapter.EthernetEnabledGetter
import sos.control.ethernet.adapter.android.SettingsEthernetEnabledGetter
import sos.extra.settings.SettingsReader

/**
 * TPV-specific [adapter][EthernetEnabledGetter] implementation for
 * Android Oreo.
 *
 * @see	SettingsEthernetEnabledGetter
 */
internal class OreoTpvEthernetEnabledGetter(
    systemSettings: SettingsReader
) : EthernetEnabledGetter {

    private companion object

    private val settingsEnabledGetter =
        SettingsEthernetEnabledGetter(
            systemSettings,
            0,
            1
        )

    /**
     * Read again on each access, so callers always get the delegate's current flow.
     */
    override val enabledFlow get() = settingsEnabledGetter.enabledFlow

    override suspend fun isEnabled(): Boolean = settingsEnabledGetter.isEnabled()
}
