/*
 * Declares the internal factory for the admin-password settings and keeps a star-projected
 * switching provider for reaching the component.
 */
package sos.cc.app.main

import io.torronix.vendor.philips.settings.SettingsPhilipsAdminPasswordSettings
import sos.cc.app.main.MainProcessComponentImpl.SwitchingProvider

internal class SettingsPhilipsAdminPasswordSettingsFactory(
  private val switchingProvider: SwitchingProvider<*>) : SettingsPhilipsAdminPasswordSettings.Factory
