/*
 * Supplies a ComponentName for the DeviceAdmin class, built from the injected Context's package.
 */
package sos.cc.injection

import android.content.ComponentName
import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.cc.admin.DeviceAdmin

class AdminModule_Companion_DeviceOwnerFactory(
  private val context: InstanceFactory<Context>
) : Factory<ComponentName> {
  public override fun `get`(): ComponentName {
    // The ComponentName is created anew on each get(), so callers can't rely on identity between
    // calls, only equality.
    val returnValue = ComponentName(context.`get`(), DeviceAdmin::class.java)
    return returnValue
  }
}
