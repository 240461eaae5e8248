package sos.cc.ui.status

import android.content.Context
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

    /** One status line: name, up or down, and the hardware address where there is one. */
    fun format(context: Context): String =
        listOfNotNull(name, if (up) "up" else "down", hardwareAddress?.hex()?.chunked(2)?.joinToString(":")).joinToString(" ")
}
