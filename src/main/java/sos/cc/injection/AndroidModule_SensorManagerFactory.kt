/*
 * Resolves SensorManager through the injected Context's system-service lookup on each get() call.
 */
package sos.cc.injection

import android.content.Context
import android.hardware.SensorManager
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class AndroidModule_SensorManagerFactory(
  private val context: InstanceFactory<Context>
) : Factory<SensorManager> {
  public override fun `get`(): SensorManager {
    // The non-null cast throws if the lookup yields null.
    val returnValue = context.`get`().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    return returnValue
  }
}
