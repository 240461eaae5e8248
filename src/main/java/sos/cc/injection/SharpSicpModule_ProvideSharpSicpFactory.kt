/*
 * Builds a SharpSicp from a builder filled with the bound Context and the looper factory; each
 * get() call makes a new builder and a new SharpSicp.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import io.torronix.vendor.sharp.sicp.SharpSicp

public class SharpSicpModule_ProvideSharpSicpFactory(
  val contextFactory: InstanceFactory<Context>,
  val looperFactory: SharpSicpModule_ProvideSharpLooperFactory,
) : Factory<SharpSicp> {
  override public fun `get`(): SharpSicp {
    // The Context comes from a fixed instance binding.
    val instance = contextFactory.get()
    val builder = SharpSicp.Builder()
    builder.context = instance
    // The looper factory itself is handed over, not a looper.
    builder.looperProvider = looperFactory
    val provided = SharpSicp(builder)
    return provided
  }
}
