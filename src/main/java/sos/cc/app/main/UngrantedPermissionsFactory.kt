/*
 * Creates an UngrantedPermissions check for a single permission name. It takes the package manager
 * from the component's provider each time create runs and passes the name through unchanged.
 */
package sos.cc.app.main

import sos.cc.app.main.MainProcessComponentImpl.SwitchingProvider
import sos.extra.android.permission.ungranted.UngrantedPermissions

internal class UngrantedPermissionsFactory(
  private val switchingProvider: SwitchingProvider<*>) : UngrantedPermissions.Factory {
  public override fun create(permission: String): UngrantedPermissions = run {
    val component = switchingProvider.component
    val packageManager = component.packageManagerProvider.get()
    UngrantedPermissions(packageManager, permission)
  }
}
