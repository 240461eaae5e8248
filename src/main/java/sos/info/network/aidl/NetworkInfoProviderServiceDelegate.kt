/*
 * Exposes a NetworkInfoProvider over an AIDL binder. Each getNetworkInterfaces call asks the
 * injected Provider for a NetworkInfoProvider, runs its suspend call to completion on the calling
 * binder thread, and maps each interface into a NicProto.
 */
package sos.info.network.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import okio.ByteString
import javax.inject.Provider
import sos.info.network.NetworkInfoProvider
import sos.extra.kotlinx.coroutines.runBlocking

public class NetworkInfoProviderServiceDelegate(
  scope: LifecycleCoroutineScope,
  private val delegate: Provider<NetworkInfoProvider>
) {

  public val binder: INetworkInfoProvider.Stub = object : INetworkInfoProvider.Stub() {
    // A link is converted only when present, otherwise link stays null; addresses are passed on as
    // their address strings, and unknownFields is empty because these messages are built here
    // rather than decoded.
    override fun getNetworkInterfaces(): List<NicProto> = runBlocking {
      delegate.get().getNetworkInterfaces().map {
        NicProto(
          name = it.name,
          mac = it.mac.bytes,
          link = it.link
            ?.let { link ->
              NetworkLinkProto(
                is_default_data_network = link.isDefaultDataNetwork,
                local_address = link.localAddress.address,
                subnet_mask = link.subnetMask,
                gateway = link.gateway.address,
                dns = link.dns.map { dns -> dns.address }
              )
            },
          unknownFields = ByteString.EMPTY,
        )
      }
    }
  }

}
