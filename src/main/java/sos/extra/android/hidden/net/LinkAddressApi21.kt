/*
 * Reads the prefix length from LinkAddress's public prefixLength property.
 */
package sos.extra.android.hidden.net

import android.net.LinkAddress

internal class LinkAddressApi21 : LinkAddressApi {
    override fun getFlags(linkAddress: LinkAddress): Int {
        return linkAddress.prefixLength
    }
}
