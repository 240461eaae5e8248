/*
 * Resolves MediaProjectionManager through the injected Context's system-service lookup on each
 * get() call.
 */
package sos.cc.injection

import android.content.Context
import android.media.projection.MediaProjectionManager
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class AndroidModule_MediaProjectionManagerFactory(
  private val context: InstanceFactory<Context>
) : Factory<MediaProjectionManager> {
  public override fun `get`(): MediaProjectionManager {
    // The non-null cast throws if the service lookup returns null.
    val returnValue = context.`get`().getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    return returnValue
  }
}
