/*
 * Builds an AndroidWifiManager from the application context and that context's WIFI_SERVICE system
 * service, creating new instances on each get call.
 */
package sos.cc.injection

import android.content.Context
import android.net.wifi.WifiManager
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.control.wifi.manager.android.AndroidWifiManager

public class WifiModule_Companion_AndroidWifiManagerFactory(
  public val contextProvider: InstanceFactory<Context>,
) : Factory<AndroidWifiManager> {
  public override fun `get`(): AndroidWifiManager {
    val context = contextProvider.get()
    // The application context is used instead of the injected one, and the not-null assertion
    // throws if it is null.
    val applicationContext = context.applicationContext!!
    val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    return AndroidWifiManager(applicationContext, wifiManager)
  }
}
