/*
 * Resolves DevicePolicyManager through the injected Context's system-service lookup whenever get()
 * is invoked.
 */
package sos.cc.injection

import android.app.admin.DevicePolicyManager
import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class AndroidModule_DevicePolicyManagerFactory(
  private val context: InstanceFactory<Context>
) : Factory<DevicePolicyManager> {
  public override fun `get`(): DevicePolicyManager {
    // A null service result causes this non-null cast to throw.
    val returnValue = context.`get`().getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    return returnValue
  }
}
