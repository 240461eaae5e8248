/*
 * Declares the internal StartingPackageInstallHelper factory, which keeps a star-projected
 * switching provider for reaching the component.
 */
package sos.cc.app.main

import sos.cc.app.main.MainProcessComponentImpl.SwitchingProvider
import sos.control.pm.install.helper.StartingPackageInstallHelper

internal class StartingPackageInstallHelperFactory(
  private val switchingProvider: SwitchingProvider<*>) : StartingPackageInstallHelper.Factory
