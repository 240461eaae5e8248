/*
 * Supplies the Looper of the provided HandlerThread.
 */
package sos.cc.injection

import android.os.HandlerThread
import android.os.Looper
import dagger.internal.Factory
import dagger.internal.Provider

public class SharpSicpModule_ProvideSharpLooperFactory(
  val handlerThreadProvider: Provider<HandlerThread>,
) : Factory<Looper> {
  override public fun `get`(): Looper {
    // The thread must already be started, because getLooper gives null for a thread that is not
    // alive.
    val provided = handlerThreadProvider.get().looper
    return provided
  }
}
