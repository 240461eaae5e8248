/*
 * Selects the network info implementation by platform level: M (API 23) and newer use the
 * marshmallow provider, older releases the kitkat one.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.Factory
import javax.inject.Provider
import sos.info.network.NetworkInfoProvider

class InfoModule_Companion_NetworkInfoProviderFactory(
    val marshmallowProvider: dagger.internal.Provider<*>,
    val kitkatProvider: Provider<*>
) : Factory<NetworkInfoProvider> {

    companion object {
        @JvmStatic
        fun provideNetworkInfoProvider(kitkatProvider: Provider<*>, marshmallowProvider: Provider<*>): NetworkInfoProvider =
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> marshmallowProvider.get()
                else -> kitkatProvider.get()
            } as NetworkInfoProvider
    }

    /**
     * The constructor takes marshmallow first but the helper takes kitkat first, so the arguments
     * are passed by matching name.
     */
    override fun get(): NetworkInfoProvider = provideNetworkInfoProvider(kitkatProvider, marshmallowProvider)
}
