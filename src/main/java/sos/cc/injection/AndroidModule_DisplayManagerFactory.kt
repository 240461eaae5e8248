/*
 * Resolves DisplayManager through the injected Context's system-service lookup on each get() call.
 */
package sos.cc.injection

import android.content.Context
import android.hardware.display.DisplayManager
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class AndroidModule_DisplayManagerFactory(
  private val context: InstanceFactory<Context>
) : Factory<DisplayManager> {
  public override fun `get`(): DisplayManager {
    // The non-null cast throws if the lookup yields null.
    val returnValue = context.`get`().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    return returnValue
  }
}
