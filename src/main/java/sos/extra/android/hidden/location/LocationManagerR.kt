/*
 * Holds the hidden setLocationEnabledForUser method, resolved once when the object is first
 * accessed.
 */
package sos.extra.android.hidden.location

import android.location.LocationManager
import android.os.UserHandle
import java.lang.reflect.Method

internal object LocationManagerR {
    /**
     * Boolean::class.java is the primitive boolean type, which matches the method's first
     * parameter.
     */
    val setLocationEnabledForUserMethod: Method = LocationManager::class.java.getMethod("setLocationEnabledForUser", Boolean::class.java, UserHandle::class.java)
}
