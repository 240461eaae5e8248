/*
 * Declares the internal TrackingPackageInstallHelper factory, which keeps a star-projected
 * switching provider for reaching the component.
 */
package sos.cc.app.main

import sos.cc.app.main.MainProcessComponentImpl.SwitchingProvider
import sos.control.pm.install.helper.TrackingPackageInstallHelper

internal class TrackingPackageInstallHelperFactory(
  private val switchingProvider: SwitchingProvider<*>) : TrackingPackageInstallHelper.Factory
