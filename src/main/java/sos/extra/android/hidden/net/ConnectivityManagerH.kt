/*
 * Fetches a network's LinkProperties by netId through ConnectivityManager's hidden
 * getLinkProperties(int) and wraps the result in LinkPropertiesCompat.
 */
package sos.extra.android.hidden.net

import android.net.ConnectivityManager
import android.net.LinkProperties
import java.lang.reflect.InvocationTargetException

object ConnectivityManagerH {
    fun ConnectivityManager.getLinkProperties(netId: Int): LinkPropertiesCompat? {
        val o = try {
            ConnectivityManagerR.getLinkPropertiesMethod.invoke(this, netId)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // A null result is passed on as null, not as an empty wrapper.
        return if (o != null) LinkPropertiesCompat(o as LinkProperties) else null
    }
}
