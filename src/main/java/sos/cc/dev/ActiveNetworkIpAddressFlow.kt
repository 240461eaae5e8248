/*
 * Re-reads the network's local IP address each time the upstream flow emits, ignoring the emitted
 * value itself. The network info provider comes from the view model.
 */
package sos.cc.dev

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sos.info.network.IpAddress
import sos.info.network.android.AndroidNetworkInfoProvider

internal class ActiveNetworkIpAddressFlow(private val upstream: Flow<Boolean>, private val model: DeveloperOptionsViewModel) :
    Flow<IpAddress?> {
    override suspend fun collect(collector: FlowCollector<IpAddress?>) {
        upstream.collect {
            val androidNetworkInfoProvider = model.networkInfoProvider as AndroidNetworkInfoProvider

            // Takes the first interface whose link is non-null. If no interface has one, the chain
            // yields null and null is emitted.
            val networkIpAddress = androidNetworkInfoProvider.networkInterfaces.firstNotNullOfOrNull { it.link }
                ?.localAddress

            collector.emit(networkIpAddress)
        }
    }
}
