/*
 * Resolves PowerManager through the injected Context's system-service lookup on each get() call.
 */
package sos.cc.injection

import android.content.Context
import android.os.PowerManager
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class AndroidModule_PowerManagerFactory(
  private val context: InstanceFactory<Context>
) : Factory<PowerManager> {
  public override fun `get`(): PowerManager {
    // A null lookup result makes this non-null cast throw.
    val returnValue = context.`get`().getSystemService(Context.POWER_SERVICE) as PowerManager
    return returnValue
  }
}
