/*
 * Exposes an ILedArray binder whose calls reach a LedArray fetched from the provider on every
 * call. Each transaction is first checked for the MANAGE_LED permission. Only a granted caller
 * reaches the stub's generated dispatch; any other caller gets throwSecurity with the user name.
 * canSetColor takes its answer through runOnMainContext, and setColor hands the colour to
 * runOnDefaultContext.
 */
package sos.control.led.aidl

import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import sos.control.led.LedArray
import sos.extra.kotlinx.coroutines.runOnDefaultContext
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker
import unnamed.JavaxFunction0Provider
import unnamed.TransportCompatHelper.throwSecurity

private const val PERMISSION_MANAGE_LED = "io.torronix.cc.permission.MANAGE_LED"

class LedArrayServiceDelegate constructor(
	private val permissionChecker: PermissionChecker,
	lifecycleScope: LifecycleCoroutineScope,
	private val ledArray: JavaxFunction0Provider<LedArray>,
) {

	val binder = object : ILedArray.Stub() {
		override fun getInterfaceVersion() = 1

		// Checking here gates every transaction code, including getInterfaceVersion, because the
		// generated method dispatch runs only through super.onTransact.
		override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
			if (permissionChecker.checkPermission(PERMISSION_MANAGE_LED) == PermissionChecker.Result.GRANTED)
				return super.onTransact(code, data, reply, flags)
			throwSecurity("Neither user ${permissionChecker.currentUserName()} nor current process has $PERMISSION_MANAGE_LED.")
			return false
		}


		override fun canSetColor(): Boolean =
			runOnMainContext(EmptyCoroutineContext) {
				ledArray.get().canSetColor()
			}


		override fun setColor(color: Int) {
			runOnDefaultContext {
				ledArray.get().setColor(color)
			}
		}
	}
}
