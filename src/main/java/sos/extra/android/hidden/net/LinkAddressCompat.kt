/*
 * Wraps a platform LinkAddress; equality, hashing and text all follow the wrapped value, so
 * wrappers of equal addresses compare equal.
 */
package sos.extra.android.hidden.net

import android.net.LinkAddress
import java.net.InetAddress

class LinkAddressCompat(val platform: LinkAddress) {
    /**
     * Evaluates LinkAddressH.api but takes the address straight from platform.
     */
    fun getAddress2(): InetAddress = LinkAddressH.api.run { platform.address }
    /**
     * The prefix length comes from getFlags of whichever implementation LinkAddressH.api supplies.
     */
    fun getPrefixLength(): Int = LinkAddressH.api.run { getFlags(platform) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LinkAddressCompat
        if (platform != other.platform) return false
        return true
    }

    override fun hashCode(): Int = platform.hashCode()

    override fun toString(): String = "LinkAddressCompat($platform)"
}
