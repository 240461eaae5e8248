/*
 * Creates a Permission on each call from the application, the component's permission-attempts
 * object and the given permission string.
 */
package sos.cc.app.main

import sos.cc.app.main.MainProcessComponentImpl.SwitchingProvider
import sos.extra.requirements.android.Permission

internal class PermissionFactoryImpl(
	val `provider`: SwitchingProvider<*>,
) : Permission.Factory {
  public override fun create(permission: String): Permission {
    return Permission(provider.`component`.application, provider.
        `component`.permissionAttemptsProvider.get(), permission)
  }
}
