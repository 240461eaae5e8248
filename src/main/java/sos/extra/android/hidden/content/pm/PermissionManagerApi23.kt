/*
 * Grants permissions through the hidden grantRuntimePermission, which takes an explicit
 * UserHandle. Unlike the API 19 path, it does not check that the user matches the caller. Method
 * lookups run when the object is first initialized.
 */
package sos.extra.android.hidden.content.pm

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.UserHandle
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

@SuppressLint("PrivateApi")
internal object PermissionManagerApi23 : PermissionManagerApi {

	private val grantRuntimePermissionMethod: Method =
		PackageManager::class.java.getDeclaredMethod("grantRuntimePermission",
			String::class.java, String::class.java, UserHandle::class.java)
	private val revokeRuntimePermissionMethod: Method =
		PackageManager::class.java.getDeclaredMethod("revokeRuntimePermission",
			String::class.java, String::class.java, UserHandle::class.java)

	override fun grantPermission(packageManager: PackageManager, packageName: String,
	                             permissionName: String, user: UserHandle) {
		try {
			grantRuntimePermissionMethod.invoke(packageManager, packageName, permissionName, user)
		} catch (t: InvocationTargetException) {
			// Rethrows the exception the framework raised instead of the reflection wrapper.
			throw t.targetException
		}

	}
}
