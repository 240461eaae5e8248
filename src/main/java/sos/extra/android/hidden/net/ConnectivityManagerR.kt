/*
 * Resolves the hidden ConnectivityManager.getLinkProperties(int) once, on first access; if the
 * method is missing, that first access throws ExceptionInInitializerError.
 */
package sos.extra.android.hidden.net

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import java.lang.reflect.Method

@SuppressLint("SoonBlockedPrivateApi", "DiscouragedPrivateApi")
internal object ConnectivityManagerR {
    val getLinkPropertiesMethod: Method = ConnectivityManager::class.java.getDeclaredMethod("getLinkProperties", Integer.TYPE)
}
