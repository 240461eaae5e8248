/*
 * Supplies AdbSettings from the platform binding when Device.isNovastar is true, and from the
 * default binding otherwise.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.adb.manager.AdbSettings
import sos.device.Device

class AdbModule_Companion_PlatformAdbSettingsFactory(
  private val platformSettingsProvider: dagger.internal.Provider<AdbSettings>,
  private val defaultSettingsProvider: Provider<AdbSettings>
) : Factory<AdbSettings> {
  override fun get(): AdbSettings {
    val platformSettings = platformSettingsProvider
    val defaultSettings = defaultSettingsProvider
    // The provider is chosen before get is called, so the other binding is never created here.
    return (if (Device.isNovastar) {
      platformSettings
    } else {
      defaultSettings
    }).get()
  }
}
