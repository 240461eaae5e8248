/*
 * Grants permissions through the hidden two-argument PackageManager.grantPermission. Both Method
 * lookups run when the object is first initialized, so a missing method fails on first access
 * rather than at call time.
 */
package sos.extra.android.hidden.content.pm

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Binder
import android.os.UserHandle
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

@SuppressLint("PrivateApi")
internal object PermissionManagerApi19 : PermissionManagerApi {

	private val grantPermissionMethod: Method =
		PackageManager::class.java.getDeclaredMethod("grantPermission",
			String::class.java, String::class.java)
	
	private val revokePermissionMethod: Method =
		PackageManager::class.java.getDeclaredMethod("revokePermission",
			String::class.java, String::class.java)

	override fun grantPermission(packageManager: PackageManager, packageName: String,
	                             permissionName: String, user: UserHandle) {
		// The hidden method has no user parameter, so only the caller's own user can be honoured.
		// Any other handle throws IllegalArgumentException before reflection runs.
		if (user != Binder.getCallingUserHandle()) {
			throw IllegalArgumentException("Permission management across users aren't " +
					"supported on this platform.")
		}

		try {
			grantPermissionMethod.invoke(packageManager, packageName, permissionName)
		} catch (t: InvocationTargetException) {
			// Rethrows the framework's own exception, such as a SecurityException, in place of the
			// reflection wrapper.
			throw t.targetException
		}

	}
}
