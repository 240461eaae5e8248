/*
 * Provides an AndroidUsbPermissionManager by choosing between the injected platform-backed manager
 * and one built by AndroidUsbPermissionManagerFactory. The built one is made from the UsbManager
 * together with the dialog and permission-manager-factory providers. The MANAGE_USB check against
 * the injected context runs on every get call, so the result follows the current grant.
 */
package sos.cc.injection

import android.content.Context
import android.hardware.usb.UsbManager
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import sos.extra.android.permission.PermissionX
import sos.extra.usb.permission.android.AndroidUsbPermissionManager
import sos.extra.usb.permission.android.AndroidUsbPermissionManagerFactory

public class UsbModule_Companion_AndroidUsbPermissionManagerFactory(
  public val contextProvider: InstanceFactory<Context>,
  public val androidPermissionManagerProvider: Provider<AndroidUsbPermissionManager>,
  public val dialogManagerProvider: Provider<*>,
  public val permissionManagerFactoryProvider:
      dagger.internal.Provider<*>,
  public val usbManagerProvider: AndroidModule_UsbManagerFactory,
) : Factory<AndroidUsbPermissionManager> {
  public override fun `get`(): AndroidUsbPermissionManager {
    val context = contextProvider.get()
    // The UsbManager is fetched before the permission check, so it is resolved even when the
    // granted branch does not use it.
    val usbManager: UsbManager = usbManagerProvider.get()
    // The platform manager is used only when MANAGE_USB is granted.
    return if (PermissionX.hasPermission(context, "android.permission.MANAGE_USB")) {
      androidPermissionManagerProvider.get()
    } else {
      // The dialog and factory dependencies are passed as providers rather than as resolved
      // instances.
      AndroidUsbPermissionManagerFactory.create(usbManager, dialogManagerProvider,
          permissionManagerFactoryProvider)
    }
  }
}
