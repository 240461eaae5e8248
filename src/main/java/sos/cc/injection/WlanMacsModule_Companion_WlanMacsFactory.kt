/*
 * Assembles a layered WlanMacs: the base source gets a five-second timeout, SetWifiEnabledWlanMacs
 * wraps it together with the WifiManager, and CachingWlanMacsFactory puts the cache around both.
 * Each get() repeats these steps with values from the providers.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import sos.control.wifi.manager.WifiManager
import sos.id.wlanmac.WlanMacs
import sos.id.wlanmac.WlanMacsFactory
import sos.id.wlanmac.android.SetWifiEnabledWlanMacs
import sos.id.wlanmac.android.SetWifiEnabledWlanMacs_Factory_Impl
import sos.id.wlanmac.cache.CachingWlanMacs
import sos.id.wlanmac.cache.CachingWlanMacsFactory

class WlanMacsModule_Companion_WlanMacsFactory(
    private val baseProvider: Provider<WlanMacs>,
    private val enabledInstance: InstanceFactory<SetWifiEnabledWlanMacs.Factory>,
    private val cacheInstance: InstanceFactory<CachingWlanMacs.Factory>,
) : Factory<WlanMacs> {

    override fun get(): WlanMacs {
        val base = baseProvider.get() as WlanMacs
        val enabled = enabledInstance.get()
        val cache = cacheInstance.get()
        // The timeout covers only the base source, because the wifi-enabled and caching layers are
        // added around it afterwards.
        val timed = WlanMacsFactory.withTimeout(base, 5.toDuration(DurationUnit.SECONDS))
        // This cast works only when the bound factory is SetWifiEnabledWlanMacs_Factory_Impl.
        val manager = (enabled as SetWifiEnabledWlanMacs_Factory_Impl).delegateFactory.wifiManagerProvider.get() as WifiManager
        return CachingWlanMacsFactory.create(SetWifiEnabledWlanMacs(manager, timed), cache)
    }
}
