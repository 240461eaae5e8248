/*
 * Lists the host's network interfaces through java.net on the IO dispatcher and turns each into a
 * NetworkInfo. The interfaces are enumerated twice: once for the result order and once for a
 * name-keyed map that supplies the up flag.
 */
package sos.cc.ui.status

import java.net.NetworkInterface

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.toByteString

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
        // NetworkInfoProvider declares no listing yet (sos/info), so the NICs are those java.net
        // reports.
        val nics = withContext(Dispatchers.IO) { NetworkInterface.getNetworkInterfaces().toList() }

        // 1つもない場合
        if (nics.isEmpty()) return emptyList()

        // インターフェース名から java.net.NetworkInterface を引くためのマップ
        val netIfMap = withContext(Dispatchers.IO) {
            // This is a second, separate enumeration. associateBy keeps the last interface for a
            // repeated name. An interface missing here gives a null lookup, so its up flag becomes
            // false.
            NetworkInterface.getNetworkInterfaces()
                .iterator().asSequence().associateBy { n -> n.name }
        }

        // Gives one entry per interface from the first enumeration, in its order. hardwareAddress
        // stays null when the interface reports none.
        return nics.map { i ->
            NetworkInfo(
                name = i.name,
                up = netIfMap[i.name]?.isUp ?: false,
                hardwareAddress = i.hardwareAddress?.toByteString(),
                linkName = i.displayName,
            )
        }
    }
}
