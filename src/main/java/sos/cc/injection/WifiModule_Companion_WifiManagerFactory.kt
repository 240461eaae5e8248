/*
 * Provides the WifiManager abstraction: the Android-backed manager when the package manager
 * reports the Wi-Fi hardware feature, otherwise the UnsupportedWifiManager object. The get method
 * delegates to the static selectWifiManager, which can also be called directly with any
 * PackageManager and provider.
 */
package sos.cc.injection

import android.content.pm.PackageManager
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import sos.control.wifi.manager.UnsupportedWifiManager
import sos.control.wifi.manager.WifiManager
import sos.control.wifi.manager.android.AndroidWifiManager

public class WifiModule_Companion_WifiManagerFactory(
  public val packageManagerProvider: AndroidModule_PackageManagerFactory,
  public val androidWifiManagerProvider: Provider<AndroidWifiManager>,
) : Factory<WifiManager> {
  public override fun `get`(): WifiManager {
    return selectWifiManager(packageManagerProvider.get(), androidWifiManagerProvider)
  }

  public companion object {
    @JvmStatic
    public fun selectWifiManager(packageManager: PackageManager,
        androidWifiManager: javax.inject.Provider<out WifiManager>): WifiManager {
      // The Android provider is invoked only in the supported branch, so devices without Wi-Fi
      // never construct AndroidWifiManager.
      val instance =
          if (packageManager.hasSystemFeature("android.hardware.wifi")) androidWifiManager.get()
          else UnsupportedWifiManager
      // A null returned from the provider is rejected here with Dagger's provision error.
      Preconditions.checkNotNullFromProvides(instance)
      return instance
    }
  }
}
