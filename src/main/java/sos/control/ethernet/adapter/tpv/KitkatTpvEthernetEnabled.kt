/*
 * Controls wired ethernet through a hidden EthernetManager obtained as the "ethernet" system
 * service, and reads the on/off state from the "ethernet_on" setting. The Factory reports support
 * only if the manager can be obtained. Each instance it creates shares that one manager and gets a
 * fresh Settings from the provider. Switching goes through the manager first and writes the
 * setting only when the manager refuses.
 */
package sos.control.ethernet.adapter.tpv

import android.content.Context
import android.net.ethernet.EthernetManager

import dev.zacsweers.metro.Inject

import javax.inject.Provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import sos.control.ethernet.adapter.EthernetComponent
import sos.control.ethernet.adapter.EthernetEnabled
import sos.control.ethernet.adapter.EthernetEnabledGetter
import sos.control.ethernet.adapter.android.SettingsEthernetEnabledGetter
import sos.control.ethernet.restart.HasEthernetRestarter
import sos.control.ethernet.restart.SimpleEthernetRestarter
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.put

class KitkatTpvEthernetEnabled(
    val ethernetManager: EthernetManager,
    val settings: Settings
) : EthernetEnabled, HasEthernetRestarter, EthernetEnabledGetter {

    @Inject
    class Factory(
        context: Context,
        private val settingsProvider: Provider<Settings>
    ) : EthernetComponent.Factory<KitkatTpvEthernetEnabled> {

        /**
         * Not synchronized, and a thrown creation is not cached, so the next access tries again.
         */
        private val ethernetManager by lazy(LazyThreadSafetyMode.NONE) { createEthernetManager(context) }

        // Supported when the hidden ethernet service can be obtained.
        private val supported by lazy {
            // A null or differently typed service makes the cast throw, which counts as
            // unsupported; the outcome is then cached.
            runCatching { ethernetManager }.isSuccess
        }

        override fun isSupported() = supported
        override fun create() = KitkatTpvEthernetEnabled(
            ethernetManager = ethernetManager,
            settings = settingsProvider.get()
        )

        private companion object {
            // The ethernet service is obtained on the main thread.
            fun createEthernetManager(context: Context): EthernetManager {
                // On the main thread, immediate runs the block in place; from any other thread the
                // caller blocks until the main looper runs it.
                return runBlocking(Dispatchers.Main.immediate) {
                    context.getSystemService("ethernet") as EthernetManager
                }
            }
        }
    }

    private val enabledGetter = SettingsEthernetEnabledGetter(settings, 1, 1)
    /**
     * The restarter is built on this instance, so restarts switch through setEnabled below.
     */
    override val restarter = SimpleEthernetRestarter(this)

    override suspend fun isEnabled() = enabledGetter.isEnabled()
    override val enabledFlow get() = enabledGetter.enabledFlow
    /**
     * Reads the raw stored value past the getter; settings must be a CompositeSettings or the cast
     * throws.
     */
    suspend fun readEnabled() = (settings as CompositeSettings).reader.getValue(ETHERNET_ON)
    /**
     * A refused manager call falls back to the setting, so switching needs it writable.
     */
    override suspend fun canSetEnabled() = settings.canWrite(ETHERNET_ON)
    /**
     * Only SecurityException triggers the fallback; for example, a refused setEnabled(false)
     * stores 0 under "ethernet_on", and any other exception propagates.
     */
    override suspend fun setEnabled(enabled: Boolean) {
        if (enabled) {
            try {
                ethernetManager.setEthernetEnabled(true)
            } catch (_: SecurityException) {
                settings.put(ETHERNET_ON, 1)
            }
        } else {
            try {
                ethernetManager.setEthernetEnabled(false)
            } catch (_: SecurityException) {
                settings.put(ETHERNET_ON, 0)
            }
        }
    }

    private companion object {
        const val ETHERNET_ON = "ethernet_on"
    }

}
