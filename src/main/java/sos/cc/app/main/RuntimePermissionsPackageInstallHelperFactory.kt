/*
 * Declares the internal RuntimePermissionsPackageInstallHelper factory, which keeps a
 * star-projected switching provider for reaching the component.
 */
package sos.cc.app.main

import sos.cc.app.main.MainProcessComponentImpl.SwitchingProvider
import sos.control.pm.install.helper.RuntimePermissionsPackageInstallHelper

internal class RuntimePermissionsPackageInstallHelperFactory(
  private val switchingProvider: SwitchingProvider<*>) : RuntimePermissionsPackageInstallHelper.Factory
