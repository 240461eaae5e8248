/*
 * Holds three hidden LinkProperties getters, all looked up together on first access.
 */
package sos.extra.android.hidden.net

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.net.LinkProperties
import java.lang.reflect.Method

@SuppressLint("PrivateApi")
@TargetApi(21)
internal object LinkPropertiesR {
    /**
     * If any one lookup fails, the whole object fails to initialize, so none of the three methods
     * can be used.
     */
    val getLinkAddressesMethod: Method = LinkProperties::class.java.getDeclaredMethod("getLinkAddresses")
    val getDnsesMethod: Method = LinkProperties::class.java.getDeclaredMethod("getDnses")
    val getRoutesMethod: Method = LinkProperties::class.java.getDeclaredMethod("getRoutes")
}
