@file:JvmName("PermissionXKt")

package sos.extra.android.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Process

/**  Check whether the calling process of the current IPC has been granted the permission. */
fun checkCallingPermission(context: Context, permission: String): Boolean
{
	// Outside a binder transaction these return this process's own pid and uid, so the check then
	// covers the caller's own grants.
	val callingPid = Binder.getCallingPid()
	val callingUid = Binder.getCallingUid()
	return checkPermissionForPid(context, permission, callingPid, callingUid)
}


/**
 * Only PERMISSION_GRANTED counts; denied or unknown permissions give false.
 */
fun checkPermissionForPid(context: Context, permission: String, pid: Int, uid: Int): Boolean =
	context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_GRANTED


/**  Check your own permissions. */
fun checkSelfPermission(context: Context, permission: String): Boolean
{
	val myPid = Process.myPid()
	val myUid = Process.myUid()
	return checkPermissionForPid(context, permission, myPid, myUid)
}

/** Whether this process holds [permission]. */
fun Context.isGranted(permission: String): Boolean = checkSelfPermission(this, permission)

// Other names callers use for isGranted.
fun Context.isPermissionGranted(permission: String): Boolean = checkSelfPermission(this, permission)

fun Context.hasPermission(permission: String): Boolean = checkSelfPermission(this, permission)

/** The same checks for callers that name the file (and for Java). */
object PermissionX {
	@JvmStatic
	fun checkCallingPermission(context: Context, permission: String) =
		sos.extra.android.permission.checkCallingPermission(context, permission)

	@JvmStatic
	fun checkPermissionForPid(context: Context, permission: String, pid: Int, uid: Int) =
		sos.extra.android.permission.checkPermissionForPid(context, permission, pid, uid)

	@JvmStatic
	fun checkSelfPermission(context: Context, permission: String) =
		sos.extra.android.permission.checkSelfPermission(context, permission)

	// Other names callers use for checkSelfPermission.
	@JvmStatic fun isGranted(context: Context, permission: String) = checkSelfPermission(context, permission)
	@JvmStatic fun isPermissionGranted(context: Context, permission: String) = checkSelfPermission(context, permission)
	@JvmStatic fun hasPermission(context: Context, permission: String) = checkSelfPermission(context, permission)
	@JvmStatic fun check(context: Context, permission: String) = checkSelfPermission(context, permission)
}
