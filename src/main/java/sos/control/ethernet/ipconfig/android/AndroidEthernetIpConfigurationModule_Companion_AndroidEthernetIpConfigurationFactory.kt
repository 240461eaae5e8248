/*
 * Provides the Ethernet IP configuration for Dagger. It uses the Lollipop implementation when the
 * API level is at least 21 and an EthernetManager is available, and the Unsupported object
 * otherwise.
 */
package sos.control.ethernet.ipconfig.android

import android.content.Context
import android.os.Build
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions

class AndroidEthernetIpConfigurationModule_Companion_AndroidEthernetIpConfigurationFactory(
    private val contextProvider: InstanceFactory<Context>
) : Factory<Any?> {
  override fun get(): Any? {
    val context = contextProvider.get()

    val configuration: Any
    // Below API 21 the manager is never looked up. For example, API 19 gives Unsupported, and API
    // 28 with a null manager also gives Unsupported.
    if (Build.VERSION.SDK_INT >= 21) {
      val manager = AndroidEthernetIpConfiguration.Factory(context).ethernetManager
      if (manager == null) {
        configuration = AndroidEthernetIpConfiguration.Unsupported
      } else {
        configuration = LollipopEthernetIpConfiguration(context, manager)
      }
    } else {
      configuration = AndroidEthernetIpConfiguration.Unsupported
    }
    // Every branch assigns a non-null value, so this check passes.
    return Preconditions.checkNotNullFromProvides(configuration)
  }
}
