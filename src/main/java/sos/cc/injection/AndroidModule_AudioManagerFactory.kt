/*
 * Resolves AudioManager through the injected Context's system-service lookup on each get() call.
 */
package sos.cc.injection

import android.content.Context
import android.media.AudioManager
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class AndroidModule_AudioManagerFactory(
  private val context: InstanceFactory<Context>
) : Factory<AudioManager> {
  public override fun `get`(): AudioManager {
    // A null service result makes this non-null cast throw.
    val returnValue = context.`get`().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    return returnValue
  }
}
