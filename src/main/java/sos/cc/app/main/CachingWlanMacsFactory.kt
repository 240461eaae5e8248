/*
 * Wraps the given WlanMacSource in a CachingWlanMacs backed by whatever the component's data-store
 * MAC provider returns.
 */
package sos.cc.app.main

import sos.id.wlanmac.cache.CachingWlanMacs
import wlanmac.WlanMacSource

internal class CachingWlanMacsFactory(
    val provider: MainProcessComponentImpl.SwitchingProvider<*>
) : CachingWlanMacs.Factory {
    fun createCachingWlanMacs(origin: WlanMacSource): CachingWlanMacs {
        return CachingWlanMacs(provider.component.dataStoreWlanMacProvider.get(), origin)
    }
}
