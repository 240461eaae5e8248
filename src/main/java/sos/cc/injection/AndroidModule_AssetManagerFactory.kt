/*
 * Hands out the injected Context's AssetManager.
 */
package sos.cc.injection

import android.content.Context
import android.content.res.AssetManager
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class AndroidModule_AssetManagerFactory(
  private val context: InstanceFactory<Context>
) : Factory<AssetManager> {
  public override fun `get`(): AssetManager {
    // This reads the Context's assets property directly, so unlike its siblings there is no
    // service lookup or cast.
    val returnValue = context.`get`().assets
    return returnValue
  }
}
