/*
 * Chooses the EthernetIpConfiguration. When the Kitkat TPV implementation reports support for the
 * context, it is created from that context. Otherwise the fallback provider supplies one.
 */
package sos.control.ethernet.cc

import dagger.internal.Factory
import dagger.internal.Provider
import sos.control.ethernet.ipconfig.EthernetIpConfiguration
import sos.control.ethernet.ipconfig.tpv.KitkatTpvEthernetIpConfiguration
import sos.control.ethernet.ipconfig.tpv.TpvEthernetIpConfiguration_Factory_Factory

class CcEthernetModule_Companion_EthernetIpConfigurationFactory(val fallbackProvider:
                                                                Provider<EthernetIpConfiguration>,
                                                                val tpvFactory:
                                                                TpvEthernetIpConfiguration_Factory_Factory)
                                                               : Factory<EthernetIpConfiguration> {
    /**
     * The TPV factory is obtained here only to read its context, which is then passed to both the
     * support check and create.
     */
    override fun get(): EthernetIpConfiguration =
        tpvFactory.get().context.let {
            if (KitkatTpvEthernetIpConfiguration.Factory.isSupported(it)) {
                KitkatTpvEthernetIpConfiguration.Factory.create(it)
            } else {
                fallbackProvider.get()
            }
        }
}
