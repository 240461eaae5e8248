/*
 * Tries each delegate factory in list order and returns the first EthernetEnabled one of them can
 * build. When none can, it uses the fallback provider.
 */
package sos.control.ethernet.cc

import javax.inject.Provider
import sos.control.ethernet.adapter.EthernetComponent
import sos.control.ethernet.adapter.EthernetEnabled
import timber.log.Timber

/**
 * [EthernetEnabled] factory that dynamically figures which ethernet adapter
 * is available on the current device.
 */
class DynamicEthernetEnabledFactory(val fallback: dagger.internal.Provider<EthernetEnabled>,
                                    val delegates: List<@JvmSuppressWildcards Provider<@JvmSuppressWildcards EthernetComponent.Factory<EthernetEnabled>>>)
                                   : EthernetComponent.Factory<EthernetEnabled> {
    /**
     * Always true, because create never gives up: it ends at the fallback.
     */
    override val canCreate: Boolean = true

    override fun create(): EthernetEnabled =
        delegates
            .firstNotNullOfOrNull {
                try {
                    // A delegate whose canCreate is false yields null and is skipped. So is one
                    // whose provider or create throws.
                    it.get().takeIf(EthernetComponent.Factory<EthernetEnabled>::canCreate)?.create()
                } catch (exception: Exception) {
                    Timber.e(exception, "Failed to create EthernetEnabled dynamically.")
                    // Only Exception is caught, so an Error thrown by a delegate still propagates
                    // out of create.
                    null
                }
            }
            .let { it ?: fallback.get() }
}
