/*
 * Formats one NetworkInfo as a single display line made of its name, an up or down arrow emoji,
 * the formatted MAC address and the link name.
 */
package sos.cc.ui.status

import sos.info.network.MacAddress

@Suppress("ClassName")
internal class CollectNetworkInfoLambda(
    activity: StatusActivity
) : (NetworkInfo) -> String {

    val activity = activity

    override fun invoke(info: NetworkInfo): String = run {
        // A missing link name is shown as N/A rather than null.
        val iface = info.linkName ?: "N/A"
        val status = if (info.up) {
            "\u2b06\ufe0f"
        } else "\u2b07\ufe0f"
        val mac = MacAddress.formatMac(info.hardwareAddress)
        "${info.name} ${status} $mac $iface"
    }
}
