/*
 * Reads the prefix length through LinkAddress's hidden getNetworkPrefixLength and unwraps any
 * exception that method throws.
 */
package sos.extra.android.hidden.net

import android.net.LinkAddress
import java.lang.reflect.InvocationTargetException

internal class LinkAddressLegacy : LinkAddressApi {
    override fun getFlags(linkAddress: LinkAddress): Int {
        val o = try {
            LinkAddressR.getNetworkPrefixLengthMethod.invoke(linkAddress)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // The boxed Integer result is unboxed here, and a null would fail this cast.
        return o as Int
    }
}
