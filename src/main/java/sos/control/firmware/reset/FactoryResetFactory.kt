/*
 * Builds a single FactoryReset that tries the given providers in list order.
 */
package sos.control.firmware.reset

import javax.inject.Provider

abstract class FactoryResetFactory {
    companion object {
        fun create(delegates: List<Provider<FactoryReset>>): FactoryReset {
            return SwitchingFactoryResetImpl(delegates)
        }
    }
}
