/*
 * Supplies one process-wide NovastarSystemSdk through Dagger. The first get() creates it under a
 * lock on the companion, and every later call from any factory returns the stored instance.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import io.torronix.vendor.novastar.systemsdk.NovastarSystemSdk
import kotlinx.coroutines.GlobalScope

public class NovastarModule_Companion_NovastarSystemSdkFactory(
  private val context: InstanceFactory<Context>,
) : Factory<NovastarSystemSdk> {
  public override fun get(): NovastarSystemSdk {
    val context0: Context = context.get()
    // Double-checked creation of the process-wide SDK instance.
    if (NovastarSystemSdk.instance == null) {
      synchronized(NovastarSystemSdk) {
        if (NovastarSystemSdk.instance == null) {
          // The application context is passed so that the long-lived instance never keeps the
          // injected context itself.
          NovastarSystemSdk.instance = NovastarSystemSdk(context0.applicationContext, GlobalScope)
        }
      }
    }
    return NovastarSystemSdk.instance
        ?: throw UninitializedPropertyAccessException(
            "lateinit property instance has not been initialized")
  }
}
