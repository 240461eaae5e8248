/*
 * Produces the delegate WlanMacs. The base sources are first wrapped with a five-second timeout,
 * and the timed result is then wrapped by a cache built from the injected CachingWlanMacs factory.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import sos.id.wlanmac.WlanMacs
import sos.id.wlanmac.WlanMacsFactory
import sos.id.wlanmac.cache.CachingWlanMacs
import sos.id.wlanmac.cache.CachingWlanMacsFactory

public class WlanMacsModule_Companion_DelegateWlanMacsFactory(
  public val cacheFactoryProvider: InstanceFactory<CachingWlanMacs.Factory>,
  public val baseWlanMacsProvider: Provider<WlanMacs>,
) : Factory<WlanMacs> {
  public override fun `get`(): WlanMacs {
    val base = baseWlanMacsProvider.get()
    val cache = cacheFactoryProvider.get()
    // The timeout is applied to the base directly, and the cache wraps the timed result rather
    // than the raw base.
    return CachingWlanMacsFactory.create(
      WlanMacsFactory.withTimeout(base, 5.toDuration(DurationUnit.SECONDS)), cache)
  }
}
