package sos.cc.ui.status

import okio.ByteString

class NetworkInfo(
    val name: String,
    val up: Boolean,
    val hardwareAddress: ByteString?,
    val linkName: String?,
) : Comparable<NetworkInfo> {

    /**
     * Orders by name alone, so two entries with the same name compare as equal.
     */
    override fun compareTo(other: NetworkInfo): Int {
        return name.compareTo(other.name)
    }
}
