/*
 * Resolves LocationManager through the injected Context's system-service lookup, allowing the
 * result to be null.
 */
package sos.cc.injection

import android.content.Context
import android.location.LocationManager
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class AndroidModule_LocationManagerFactory(
  private val context: InstanceFactory<Context>
) : Factory<LocationManager> {
  public override fun `get`(): LocationManager? {
    // Unlike the other service factories, the cast here is nullable, so a missing location service
    // is returned as null rather than throwing.
    val returnValue = context.`get`().getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    return returnValue
  }
}
