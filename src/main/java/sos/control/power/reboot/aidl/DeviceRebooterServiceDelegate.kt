/*
 * Serves a DeviceRebooter to other processes over a binder and rejects any transaction from a
 * caller that lacks MANAGE_POWER. Each call gets its rebooter from the provider, then runs the
 * suspend method as a synchronous binder call.
 */
package sos.control.power.reboot.aidl

import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import sos.control.power.DeviceRebooter
import sos.extra.kotlinx.coroutines.runOnDefaultContext
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker
import unnamed.JavaxFunction0Provider

/**
 * Implements the [IDeviceRebooter] AIDL interface, guarded by the MANAGE_POWER permission.
 */
class DeviceRebooterServiceDelegate(
  private val permissionManager: PermissionChecker,
  scope: LifecycleCoroutineScope,
  private val rebooterProvider: JavaxFunction0Provider<DeviceRebooter>
) {

  val binder = object : IDeviceRebooter.Stub() {
    override fun rebootDevice() = runOnDefaultContext {
      rebooterProvider.get().rebootDevice()
    }

    // Unlike rebootDevice, this query runs on the main context.
    override fun canRebootDevice(): Boolean = runOnMainContext(EmptyCoroutineContext) {
      rebooterProvider.get().canRebootDevice()
    }

    override fun getInterfaceVersion(): Int = 1

    // The permission check comes before the superclass dispatch, so a denied caller never reaches
    // either rebooter method.
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
      if (permissionManager.checkPermission("io.torronix.cc.permission.MANAGE_POWER") == PermissionChecker.Result.GRANTED) {
        super.onTransact(code, data, reply, flags)
      } else {
        throw SecurityException("Neither user ${permissionManager.callingUid()} nor current process has io.torronix.cc.permission.MANAGE_POWER.")
      }
  }
}
