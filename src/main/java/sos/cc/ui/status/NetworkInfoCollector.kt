package sos.cc.ui.status

import java.net.NetworkInterface

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.info.network.NetworkInfoProvider

/**
 * ネットワーク情報 ([NetworkInfo]) を集めるクラス
 */
internal class NetworkInfoCollector(
    private val provider: NetworkInfoProvider
) {
    /**
     * ネットワーク情報を収集する
     */
    suspend fun collect(): List<NetworkInfo> {
        val nics = provider.getNics()

        // 1つもない場合
        if (nics.isEmpty()) return emptyList()

        // インターフェース名から java.net.NetworkInterface を引くためのマップ
        val netIfMap = withContext(Dispatchers.IO) {
            // Enumerating interfaces queries the system, so it runs on the IO dispatcher; if two
            // interfaces share a name, the last one wins.
            NetworkInterface.getNetworkInterfaces()
                .iterator().asSequence().associateBy { n -> n.name }
        }

        // The output keeps the provider's order, and a NIC missing from the java.net list is
        // reported as down.
        return nics.map { i ->
            NetworkInfo(
                name = i.name,
                isUp = netIfMap[i.name]?.isUp ?: false,
                addresses = i.addresses,
                ipv6Status = i.link?.ipv6Status,
            )
        }
    }
}
