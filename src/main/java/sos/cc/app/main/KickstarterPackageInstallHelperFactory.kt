/*
 * Declares the internal KickstarterPackageInstallHelper factory, which keeps a star-projected
 * switching provider for later access to the component.
 */
package sos.cc.app.main

import sos.cc.app.main.MainProcessComponentImpl.SwitchingProvider
import sos.control.pm.install.helper.KickstarterPackageInstallHelper

internal class KickstarterPackageInstallHelperFactory(
  private val switchingProvider: SwitchingProvider<*>) : KickstarterPackageInstallHelper.Factory
