/*
 * Turns location on or off through LocationManager's hidden setLocationEnabledForUser, for the
 * user of the current Binder caller.
 */
package sos.extra.android.hidden.location

import android.location.LocationManager
import android.os.Binder
import android.os.UserHandle
import java.lang.reflect.InvocationTargetException

object LocationManagerH {
    fun LocationManager.setLocationEnabledForUser(enabled: Boolean) {
        val handle: UserHandle = Binder.getCallingUserHandle()
        try {
            // A failed lookup in LocationManagerR arrives here as ExceptionInInitializerError, and
            // as NoClassDefFoundError on later calls; both are LinkageErrors.
            LocationManagerR.setLocationEnabledForUserMethod.invoke(this, enabled, handle)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        } catch (e: LinkageError) {
            // The hidden method could not be resolved on this platform.
            throw UnsupportedOperationException(e)
        }
    }
}
