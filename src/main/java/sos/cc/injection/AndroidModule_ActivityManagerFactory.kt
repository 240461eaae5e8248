/*
 * Resolves ActivityManager through the injected Context's system-service lookup each time get()
 * runs.
 */
package sos.cc.injection

import android.app.ActivityManager
import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class AndroidModule_ActivityManagerFactory(
  private val context: InstanceFactory<Context>
) : Factory<ActivityManager> {
  public override fun `get`(): ActivityManager {
    // If getSystemService returns null, this non-null cast throws instead of returning null.
    val returnValue = context.`get`().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return returnValue
  }
}
