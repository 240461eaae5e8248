/*
 * Holds LinkAddress's hidden getNetworkPrefixLength, looked up once on first access without making
 * it accessible.
 */
package sos.extra.android.hidden.net

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.net.LinkAddress
import java.lang.reflect.Method

@SuppressLint("PrivateApi", "DiscouragedPrivateApi")
@TargetApi(21)
internal object LinkAddressR {
    val getNetworkPrefixLengthMethod: Method = LinkAddress::class.java.getDeclaredMethod("getNetworkPrefixLength")
}
